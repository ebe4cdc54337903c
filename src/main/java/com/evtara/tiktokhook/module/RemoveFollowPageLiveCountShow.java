/*
 * Hooks a host class's onViewCreated(View, Bundle) so that, after the original method has built
 * its views, the view held in its field d is hidden. The class is resolved through
 * TiktokAppContext.classLoader, which must be set before init() runs.
 */
package com.evtara.tiktokhook.module;

import android.os.Bundle;
import android.view.View;

import com.evtara.tiktokhook.utils.TiktokAppContext;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

public class RemoveFollowPageLiveCountShow {

    public static void init(){

        Class<?> anClass = XposedHelpers.findClassIfExists("com.ss.android.ugc.aweme.feed.ui.an",
                TiktokAppContext.classLoader);
        // If the class is absent from the loaded app, no hook is installed.
        if (anClass == null) return;
        XposedHelpers.findAndHookMethod(anClass, "onViewCreated", View.class, Bundle.class, new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable
            {
                super.afterHookedMethod(param);
                View d = (View) XposedHelpers.getObjectField(param.thisObject, "d");
                // GONE, unlike INVISIBLE, also frees the view's layout space.
                d.setVisibility(View.GONE);
            }
        });
    }

}
