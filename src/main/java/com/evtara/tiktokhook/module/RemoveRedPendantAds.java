/*
 * Hooks PendantView.show(View, boolean) in the host app and forces its boolean argument to false
 * before the original method runs.
 */
package com.evtara.tiktokhook.module;

import android.view.View;

import com.evtara.tiktokhook.utils.TiktokAppContext;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

public class RemoveRedPendantAds {

    public static void init(){
        Class<?> pendantViewClass = XposedHelpers.findClassIfExists("com.ss.android.ugc.festival.pendant.view.PendantView", TiktokAppContext.classLoader);
        // When the class is not present in this app build, the hook is skipped.
        if (pendantViewClass != null){
            XposedHelpers.findAndHookMethod(pendantViewClass, "show", View.class, boolean.class, new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    super.beforeHookedMethod(param);
                    // Changing args inside beforeHookedMethod makes the original method receive
                    // false instead of the caller's value.
                    param.args[1] = false;
                }
            });
        }
    }

}
