/*
 * Drives the tab hook through the framework. Each test loads the module into a fresh data
 * directory, sometimes seeding tab_filter.json first, then calls the host's tabList through the
 * hooks. It covers the default filter, saveFilter edits seen on the next call, an existing file
 * kept as written, unreadable or incomplete files making the call throw, and a loader that lacks
 * the tab class.
 */
package com.evtara.tiktokhook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ss.android.ugc.aweme.placeholder.TabHost;
import com.ss.android.ugc.aweme.placeholder.TabList;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TabPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built from the module's own arrays, so the unhooked tabList would return every tab in order;
     * hooked results must differ from that.
     */
    private final TabHost host = new TabHost(TabPage.tabNames, TabPage.tabIndexes, TabPage.tabTags);

    /** Loads the module for the host app, with the filter file holding text when it is not null. */
    private File load(String text) throws Throwable {
        File dataDir = folder.newFolder();
        File filterFile = new File(dataDir, "tab_filter.json");
        // A null text leaves the file absent, so loading writes the default filter.
        if (text != null) {
            Files.write(filterFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        Framework.load("com.ss.android.ugc.aweme", dataDir);
        return filterFile;
    }

    @Test
    public void hostGetsTheEnabledTabsAlignedInReverseOrder() throws Throwable {
        load(null);
        TabList tabs = (TabList) Framework.call(host, "tabList");
        // By default only entries 0 and 1 are enabled, and the replacement walks last to first,
        // giving names [tab1, tab0] and ints [1, 0].
        assertArrayEquals(new String[]{"tab1", "tab0"}, tabs.names);
        assertArrayEquals(new int[]{1, 0}, tabs.ints);
        assertArrayEquals(new String[]{"tag1", "tag0"}, tabs.tags);

        // The replacement re-reads the file on each call, so enabling tab5 shows up without
        // reloading. 31 is tabIndexes[5], copied as is.
        TabPage.saveFilter("tab5", true);
        tabs = (TabList) Framework.call(host, "tabList");
        assertArrayEquals(new String[]{"tab5", "tab1", "tab0"}, tabs.names);
        assertArrayEquals(new int[]{31, 1, 0}, tabs.ints);
        assertArrayEquals(new String[]{"tag5", "tag1", "tag0"}, tabs.tags);
    }

    @Test
    public void defaultsAreWrittenOnlyWhenTheFileIsMissing() throws Throwable {
        load(null);
        JSONObject filter = TabPage.readFilter();
        for (int i = 0; i < TabPage.tabNames.length; i++) {
            // Entries 0 and 1 default to true and every other name to false.
            assertEquals(TabPage.tabNames[i], i < 2, filter.getBoolean(TabPage.tabNames[i]));
        }

        JSONObject saved = new JSONObject();
        for (String name : TabPage.tabNames) {
            saved.put(name, name.equals("tab3"));
        }
        // An existing file is not overwritten: both readFilter and the raw file give back the
        // saved text, and only tab3 is returned.
        File filterFile = load(saved.toString());
        assertEquals(saved.toString(), TabPage.readFilter().toString());
        assertEquals(saved.toString(), new String(Files.readAllBytes(filterFile.toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(new String[]{"tab3"}, ((TabList) Framework.call(host, "tabList")).names);
    }

    @Test
    public void brokenFilesFailTheTabMethod() throws Throwable {
        load("not json");
        // Unparseable text makes readFilter log with the "readFilter: " prefix and return null.
        // The replacement then calls getBoolean on null and throws NullPointerException.
        assertNull(TabPage.readFilter());
        assertTrue(ShadowLog.getLogsForTag("Xposed").stream()
                .anyMatch(item -> item.msg.startsWith("readFilter: org.json.JSONException")));
        assertThrows(NullPointerException.class, () -> Framework.call(host, "tabList"));

        // Valid JSON that lacks the other keys makes getBoolean throw JSONException, which passes
        // out of the call unchanged.
        load("{\"tab0\":true}");
        assertThrows(JSONException.class, () -> Framework.call(host, "tabList"));
    }

    @Test
    public void hostWithoutTheTabClassIsNotHooked() throws Throwable {
        load(null);
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.classLoader = new ClassLoader(null) {
        };
        // Passes only if initHook returns without throwing when this loader cannot find the tab
        // class; its only parent is the bootstrap loader.
        TabPage.initHook(lpparam);
    }
}
