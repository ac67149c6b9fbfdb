/*
 * Hosts a ViewPager whose pages come from the names in TABS. Each name picks the page's fragment,
 * becomes its title and is the tab value that gets stored. onCreate and every page change write
 * the shown name to preferences, so the stored tab matches the screen. The search action passes
 * that name on to SearchActivity. The favourites page reloads its songs when it is swiped to.
 */
package com.norsafen.mghbtl.earolb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norsafen.mghbtl.earolb.equalizer.EqualizerActivity;
import com.norsafen.mghbtl.earolb.equalizer.SearchActivity;

import app.config.AppInfo;
import app.fragments.SongsFragment;
import app.fragments.SongsListFragment;
import app.fragments.SongsOfflineFragment;
import app.fragments.VideosFragment;
import music.PrefsStore;

/**
 * The four song and video lists in a pager; the shown list's tab name is remembered, and search
 * opens for that tab.
 */
public class Main extends AppCompatActivity implements AppInfo {

    /**
     * The order sets page positions. For example, position 2 maps to "fave" and therefore to the
     * favourites fragment.
     */
    static final String[] TABS = {"home", "local", "fave", "video"};

    private ViewPager pager;
    private PrefsStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        prefs = new PrefsStore(this);

        pager = findViewById(R.id.viewpager);
        // This adapter calls setUserVisibleHint on the page that is shown.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any name other than the first three, here "video", falls to the default and gets
                // the video list.
                switch (TABS[position]) {
                    case "home":
                        return new SongsListFragment();
                    case "local":
                        return new SongsFragment();
                    case "fave":
                        return new SongsOfflineFragment();
                    default:
                        return new VideosFragment();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                prefs.putString(tabKey, TABS[position]);
                // The page beside the shown one is built already: show the favourites saved since.
                Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
                if (page instanceof SongsOfflineFragment && page.getView() != null) {
                    ((SongsOfflineFragment) page).loadSongs();
                }
            }
        });
        // onPageSelected does not fire for the starting page, so its name is stored here. On a
        // fresh start that name is "home".
        prefs.putString(tabKey, TABS[pager.getCurrentItem()]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The extra carries the shown tab's name, so search opens for that list. SCR_QUERY is
            // sent empty.
            startActivity(new Intent(this, SearchActivity.class)
                    .putExtra(tabExtra, TABS[pager.getCurrentItem()])
                    .putExtra("SCR_QUERY", ""));
            return true;
        }
        if (item.getItemId() == R.id.action_equalizer) {
            startActivity(new Intent(this, EqualizerActivity.class));
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
