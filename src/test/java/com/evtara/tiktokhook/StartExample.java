package com.evtara.tiktokhook;

import android.view.View;

import com.ss.android.ugc.aweme.feed.ui.an;
import com.ss.android.ugc.aweme.placeholder.TabHost;
import com.ss.android.ugc.aweme.placeholder.TabList;
import com.ss.android.ugc.aweme.specact.pendant.j;
import com.ss.android.ugc.aweme.specact.pendant.view.h;
import com.ss.android.ugc.festival.pendant.view.PendantView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command, not a test: loads the module into the host-app stand-in as the
 * framework does, calls the hooked host methods as the host app does, and prints what it got.
 * The framework's log is printed. The data directory stays under target/, so an edited filter file counts on the next run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Throwable {
        ShadowLog.stream = System.out;
        File dataDir = new File("target/example-data").getAbsoluteFile();
        dataDir.mkdirs();
        Framework.load("com.ss.android.ugc.aweme", dataDir);

        TabList tabs = (TabList) Framework.call(new TabHost(TabPage.tabNames, TabPage.tabIndexes, TabPage.tabTags), "tabList");
        View view = new View(RuntimeEnvironment.getApplication());
        an followPage = new an();
        Framework.call(followPage, "onViewCreated", view, null);
        PendantView pendant = new PendantView();
        Framework.call(pendant, "show", view, true);

        System.out.println("tab names: " + Arrays.toString(tabs.names));
        System.out.println("tab ints: " + Arrays.toString(tabs.ints));
        System.out.println("tab tags: " + Arrays.toString(tabs.tags));
        System.out.println("live count visible: " + (followPage.d.getVisibility() == View.VISIBLE));
        System.out.println("red pendant shown: " + pendant.shown);
        System.out.println("special-event pendant: " + Framework.call(new j(), "LIZ", new h()));
        System.out.println("filter file: " + TabPage.savePath);
    }
}
