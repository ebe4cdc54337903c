/*
 * Entry point the framework calls for each package that loads. For the host package, it publishes
 * that package's class loader and a filter path in the data directory to shared statics, then
 * installs the tab hook and the four module hooks in turn. Any other package returns at once,
 * leaving every static as it was.
 */
package com.evtara.tiktokhook;

import com.evtara.tiktokhook.module.DisableDoubleClickDigg;
import com.evtara.tiktokhook.module.RemoveFollowPageLiveCountShow;
import com.evtara.tiktokhook.module.RemoveRedPendantAds;
import com.evtara.tiktokhook.module.RemoveSpecactAds;
import com.evtara.tiktokhook.utils.TiktokAppContext;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;

/**
 * The module's entry, named in assets/xposed_init. For the host app it installs every hook; for
 * any other package it does nothing.
 */
public class hook implements IXposedHookLoadPackage {

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        // This guard runs before any static is written, so a foreign package cannot overwrite the
        // host's class loader or savePath.
        if (!"com.ss.android.ugc.aweme".equals(lpparam.packageName)) return;
        TiktokAppContext.classLoader = lpparam.classLoader;
        // savePath is set before initHook runs, and after loading, the file at this path exists,
        // as HookTest checks.
        TabPage.savePath = new File(lpparam.appInfo.dataDir, "tab_filter.json").getPath();
        TabPage.initHook(lpparam);
        RemoveFollowPageLiveCountShow.init();
        RemoveRedPendantAds.init();
        RemoveSpecactAds.init();
        DisableDoubleClickDigg.init();
    }

    /**
     * Goes through XposedBridge.log, so messages land under the framework's "Xposed" log tag.
     */
    public static void myLog(String text) {
        XposedBridge.log(text);
    }
}
