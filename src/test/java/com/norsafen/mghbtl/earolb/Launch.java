/*
 * One end-to-end test. Splash runs with storage permission granted, and the test waits until the
 * song info name is stored. It then checks that Main opens only after the looper is advanced three
 * seconds. Finally it builds Main from Splash's intent and reads the list on every page.
 */
package com.norsafen.mghbtl.earolb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.config.PreferenceKeys;
import music.PrefsStore;
import support.TestSupport;

/**
 * Starts the app as its host does: Splash, the launcher, online against the remote stand-in,
 * then Main, whose four lists it prints. README: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void splashGoesOnlineThenOpensMainWithItsLists() throws Exception {
        TestSupport.resetRepository();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        PrefsStore prefs = new PrefsStore(splash);

        // Waits for the song info name to be stored before asserting on it.
        TestSupport.idleUntil(() -> prefs.getString(PreferenceKeys.songInfoName, null) != null);
        assertEquals("rain", prefs.getString(PreferenceKeys.songInfoName, null));
        // No activity has started yet. Main is opened only after a delay, which idleFor then runs
        // through.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());

        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Each page is swiped to in turn, so its fragment is built and shown.
        for (int page = 0; page < Main.TABS.length; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // The shown page is the fragment that is both visible and holds the user-visible hint
            // that FragmentPagerAdapter sets. The video page's list has its own id.
            RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get()
                    .requireView().findViewById(page == 3 ? R.id.vid_recycleview : R.id.recycleview);
            if (page == 3) {
                // Video rows can arrive after the swipe, so the test waits for at least one row.
                TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
            }
            List<String> rows = TestSupport.rows(list);
            // Every page is printed as a record of the launch, but only pages 0 and 3 are
            // asserted.
            System.out.println(Main.TABS[page] + ": " + rows);
            if (page == 0) {
                // containsAll is used because the home list may hold more songs than these three.
                assertTrue(rows.containsAll(List.of("Sunrise Theme", "Morning Rain", "City Lights")));
            } else if (page == 3) {
                assertEquals(List.of("Rain live session", "Rain lyrics video"), rows);
            }
        }
    }
}
