// Stand-in for the Xposed framework's API, which a device's framework provides at run time.
package de.robv.android.xposed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> hooks = new ConcurrentHashMap<>();

    private XposedBridge() {
    }

    /** Writes to the framework's log. */
    public static void log(String text) {
        Log.i("Xposed", text);
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        hooks.computeIfAbsent(hookMethod, member -> new CopyOnWriteArrayList<>()).add(callback);
        return callback.new Unhook();
    }

    /**
     * Plays the runtime's part when the host app calls a hooked method: the before-callbacks, the
     * original body unless one of them set a result or throwable, the after-callbacks of those
     * that ran, in reverse, then the result or the throwable.
     */
    public static Object callHooked(Method method, Object thisObject, Object... args) throws Throwable {
        List<XC_MethodHook> callbacks = hooks.getOrDefault(method, List.of());
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        param.args = args;
        int ran = 0;
        while (ran < callbacks.size() && !param.returnEarly) {
            callbacks.get(ran++).beforeHookedMethod(param);
        }
        if (!param.returnEarly) {
            try {
                method.setAccessible(true);
                param.result = method.invoke(thisObject, param.args);
            } catch (InvocationTargetException e) {
                param.throwable = e.getCause();
            }
        }
        while (ran > 0) {
            callbacks.get(--ran).afterHookedMethod(param);
        }
        if (param.throwable != null) {
            throw param.throwable;
        }
        return param.result;
    }
}
