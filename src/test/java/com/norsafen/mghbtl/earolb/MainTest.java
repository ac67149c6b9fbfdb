/*
 * Checks Main offline: it has four pages, stores the shown tab's name on start and on each page
 * change, and starts the search and equalizer activities from their menu items.
 */
package com.norsafen.mghbtl.earolb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.norsafen.mghbtl.earolb.equalizer.EqualizerActivity;
import com.norsafen.mghbtl.earolb.equalizer.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.PreferenceKeys;
import music.PrefsStore;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void showsFourListsRemembersTheTabAndOpensSearchAndEqualizer() throws Exception {
        TestSupport.resetRepository();
        TestSupport.offline();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        PrefsStore prefs = new PrefsStore(main);

        assertEquals(4, pager.getAdapter().getCount());
        // Stored by onCreate, since no page change has happened yet.
        assertEquals("home", prefs.getString(PreferenceKeys.tabKey, null));
        // setCurrentItem calls onPageSelected before it returns, so the stored tab has already
        // changed on the next line.
        pager.setCurrentItem(2);
        assertEquals("fave", prefs.getString(PreferenceKeys.tabKey, null));

        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tab is read under the key TAG, which Main sends as tabExtra.
        assertEquals("fave", search.getStringExtra("TAG"));
        // The search opens with an empty query.
        assertEquals("", search.getStringExtra("SCR_QUERY"));

        shadowOf(main).clickMenuItem(R.id.action_equalizer);
        assertEquals(EqualizerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
