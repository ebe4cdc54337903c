// Stand-in for the Xposed framework's API, which a device's framework provides at run time.
package de.robv.android.xposed;

/** A callback run around a hooked method; XposedBridge.callHooked plays the runtime's part. */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Object thisObject;
        public Object[] args;
        Object result;
        Throwable throwable;
        boolean returnEarly;

        /** Set in a before-callback, the original method is skipped. */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            this.returnEarly = true;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            this.result = null;
            this.returnEarly = true;
        }
    }

    /** What hookMethod hands back for one installed callback. */
    public class Unhook {
    }
}
