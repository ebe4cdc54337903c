/*
 * Checks the follow-page, red-pendant and special-event hooks. Before each test the host package
 * is loaded, and the test then calls host methods through the framework as the host app would. A
 * last test runs the special-event init against a loader that cannot see the host classes.
 */
package com.evtara.tiktokhook.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.evtara.tiktokhook.Framework;
import com.evtara.tiktokhook.utils.TiktokAppContext;
import com.ss.android.ugc.aweme.feed.ui.an;
import com.ss.android.ugc.aweme.specact.pendant.j;
import com.ss.android.ugc.aweme.specact.pendant.view.h;
import com.ss.android.ugc.festival.pendant.view.PendantView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final View view = new View(RuntimeEnvironment.getApplication());

    @Before
    public void loadModule() throws Throwable {
        // Each test gets a new data directory, and this load resets the shared class loader that
        // the last test overwrites.
        Framework.load("com.ss.android.ugc.aweme", folder.newFolder());
    }

    @Test
    public void followPageHidesTheLiveCount() throws Throwable {
        an page = new an();
        Framework.call(page, "onViewCreated", view, null);
        // The original body sets the view VISIBLE, so GONE shows the hook changed it.
        assertEquals(View.GONE, page.d.getVisibility());
    }

    @Test
    public void redPendantIsShownWithFalse() throws Throwable {
        PendantView pendant = new PendantView();
        // The host passes true, yet shown ends false and the view GONE, just as if show had been
        // called with false.
        Framework.call(pendant, "show", view, true);
        assertFalse(pendant.shown);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void specialEventPendantIsNotBuilt() throws Throwable {
        h pendant = new h();
        // A null result with built still false shows the original LIZ body never ran.
        assertNull(Framework.call(new j(), "LIZ", pendant));
        assertFalse(pendant.built);
    }

    @Test
    public void specialEventHookIsSkippedWhenTheHostLacksTheClass() {
        // With only the bootstrap parent, this loader cannot see the host classes. init must then
        // return without throwing.
        TiktokAppContext.classLoader = new ClassLoader(null) {
        };
        RemoveSpecactAds.init();
    }
}
