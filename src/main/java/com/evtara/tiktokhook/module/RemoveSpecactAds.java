/*
 * Replaces the host method j.LIZ(h) with one that returns null without running the original body.
 */
package com.evtara.tiktokhook.module;

import com.evtara.tiktokhook.utils.TiktokAppContext;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XposedHelpers;

public class RemoveSpecactAds {


    public static void init(){
        Class<?> jClass = XposedHelpers.findClassIfExists("com.ss.android.ugc.aweme.specact.pendant.j", TiktokAppContext.classLoader);
        // Class lookup only decides whether to hook, because findAndHookMethod throws when the
        // class cannot be found.
        if (jClass != null){
            XposedHelpers.findAndHookMethod("com.ss.android.ugc.aweme.specact.pendant.j", TiktokAppContext.classLoader,"LIZ","com.ss.android.ugc.aweme.specact.pendant.view.h", XC_MethodReplacement.returnConstant(null));
        }
    }

}
