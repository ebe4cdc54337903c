package com.evtara.tiktokhook;

import android.content.pm.ApplicationInfo;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the framework's part: creates the entry class that assets/xposed_init names and hands it a
 * package; then calls host methods as the host app would, through the hooks.
 */
public final class Framework {
    private Framework() {
    }

    public static void load(String packageName, File dataDir) throws Throwable {
        String entry = new String(Files.readAllBytes(Paths.get("src/main/assets/xposed_init")), StandardCharsets.UTF_8).trim();
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.classLoader = Framework.class.getClassLoader();
        lpparam.appInfo = new ApplicationInfo();
        lpparam.appInfo.dataDir = dataDir.getPath();
        Object module = lpparam.classLoader.loadClass(entry).getDeclaredConstructor().newInstance();
        ((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);
    }

    /** Calls the host object's method of that name. */
    public static Object call(Object host, String methodName, Object... args) throws Throwable {
        for (Method method : host.getClass().getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return XposedBridge.callHooked(method, host, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
