/*
 * Loads the module twice with the same data directory and pendant: first as a foreign package,
 * then as the host. The first load must change nothing, and the second must publish statics,
 * create the filter file and change how show behaves.
 */
package com.evtara.tiktokhook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtara.tiktokhook.utils.TiktokAppContext;
import com.ss.android.ugc.festival.pendant.view.PendantView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HookTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hooksTheHostAppAndNothingElse() throws Throwable {
        File dataDir = folder.newFolder();
        View view = new View(RuntimeEnvironment.getApplication());
        PendantView pendant = new PendantView();

        // For a foreign package no hook is installed, so the original show runs and true passes
        // through. No class loader is published, and the directory stays empty.
        Framework.load("com.example.other", dataDir);
        Framework.call(pendant, "show", view, true);
        assertTrue(pendant.shown);
        assertNull(TiktokAppContext.classLoader);
        assertArrayEquals(new String[0], dataDir.list());

        // The host load publishes this test's class loader and creates tab_filter.json. The same
        // show call with true then ends with shown false.
        Framework.load("com.ss.android.ugc.aweme", dataDir);
        assertSame(HookTest.class.getClassLoader(), TiktokAppContext.classLoader);
        assertEquals(new File(dataDir, "tab_filter.json").getPath(), TabPage.savePath);
        assertTrue(new File(TabPage.savePath).isFile());
        Framework.call(pendant, "show", view, true);
        assertFalse(pendant.shown);
    }
}
