// Stand-in for the Xposed framework's API, which a device's framework provides at run time.
package de.robv.android.xposed.callbacks;

import android.content.pm.ApplicationInfo;

public abstract class XC_LoadPackage {
    /** What the framework hands the module about the package that is loading. */
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
        public ApplicationInfo appInfo;
    }
}
