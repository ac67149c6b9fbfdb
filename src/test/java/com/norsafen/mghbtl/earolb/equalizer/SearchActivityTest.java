/*
 * Runs SearchActivity under Robolectric against the local HTTP server that RemoteServersListener
 * starts, for the tabs passed in the TAG extra. The local, fave and album tabs filter saved songs
 * as text is typed. The home and video searches need the keys fetched first through
 * MusicRepository.fetchKeyData, then wait on the main looper for the answer. TestSupport.rows
 * reads each result as "title detail". Each test clears the repository's static lists first.
 */
package com.norsafen.mghbtl.earolb.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsafen.mghbtl.earolb.MusicService;
import com.norsafen.mghbtl.earolb.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.TimeZone;

import models.Song;
import music.MusicRepository;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context; its static lists are the ones the activity reads, so songs
     * saved here appear in its tabs.
     */
    private final MusicRepository repository = new MusicRepository(app);

    @Before
    public void reset() throws Exception {
        TestSupport.resetRepository();
    }

    private SearchActivity open(String tag, String query) {
        // TAG picks the tab and SCR_QUERY a search to run at once; an empty query opens the screen
        // without searching.
        Intent intent = new Intent(app, SearchActivity.class).putExtra("TAG", tag).putExtra("SCR_QUERY", query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SearchActivity search) {
        return search.findViewById(R.id.recycleview);
    }

    /** Fetches the key data from the remote stand-in, as start-up does. */
    private void fetchKeys() throws Exception {
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        repository.fetchKeyData(() -> done[0] = true);
        // idleUntil gives up after about 5 s without failing, so a missing answer surfaces in the
        // next assertion.
        TestSupport.idleUntil(() -> done[0]);
    }

    @Test
    public void localFaveAndAlbumTabsFilterAsTextIsTyped() throws Exception {
        // Cached songs fill the local tab, the saved song the fave tab, and fetchData's songs the
        // album tab; a non-empty saved key marks that fetch as handled.
        repository.loadCachedSongs();
        Song favourite = new Song();
        favourite.setTitle("Night Drive");
        repository.saveSong(favourite);
        repository.fetchData(null);
        TestSupport.idleUntil(() -> !repository.getSavedKey().isEmpty());

        // Each case is tab, typed text and expected rows; "DRIVE" in capitals expects the fave
        // filter to ignore case, and "rain" expects Morning Rain from the fetched songs.
        String[][] cases = {{"local", "walk", "[Evening Walk]"}, {"fave", "DRIVE", "[Night Drive]"}, {"album", "rain", "[Morning Rain]"}};
        for (String[] tab : cases) {
            SearchActivity search = open(tab[0], "");
            EditText input = search.findViewById(R.id.editText);
            input.setText(tab[1]);
            // The tab name as the message names the failing case.
            assertEquals(tab[0], tab[2], TestSupport.rows(list(search)).toString());
            assertEquals(View.VISIBLE, list(search).getVisibility());
            input.setText("");
            // Clearing the text hides the list rather than listing everything.
            assertEquals(View.INVISIBLE, list(search).getVisibility());
        }
    }

    @Test
    public void passedQueryWithoutNetworkShowsTheMessage() {
        // Set before opening, so the passed query meets the no-network branch at once.
        TestSupport.offline();
        SearchActivity search = open("home", "rain");
        assertEquals("Check Internet Connection", ((TextView) search.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void passedQueryListsMatchingTracksWithDurations() throws Exception {
        fetchKeys();
        TimeZone zone = TimeZone.getDefault();
        // A zone half an hour off UTC leaves the lengths as they are.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            SearchActivity search = open("home", "rain");
            TestSupport.idleUntil(() -> list(search).getAdapter() != null);
            // 215000 ms is 3 min 35 s, shown as 03:35; 187000 ms gives 03:07; Desert Wind lacks
            // "rain" and is left out.
            assertEquals("[Rain Song 03:35, Rainbow Road 03:07]", TestSupport.rows(list(search)).toString());
        } finally {
            // Restored so later tests in the same JVM see the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void unparsableAnswersEndTrackAndVideoSearchesWithoutAnotherRequest() throws Exception {
        fetchKeys();
        SearchActivity search = open("home", "");
        View spinner = search.findViewById(R.id.spinner);
        // Both callbacks are private, so they are called by reflection with an empty JSON object
        // that holds no results.
        for (String answer : new String[]{"onTracksLoaded", "onVideosLoaded"}) {
            // Shown first so that GONE afterwards proves the callback ended the search.
            spinner.setVisibility(View.VISIBLE);
            ReflectionHelpers.callInstanceMethod(search, answer, ClassParameter.from(String.class, "rain"),
                    ClassParameter.from(JSONObject.class, new JSONObject()));
            assertEquals(answer, View.GONE, spinner.getVisibility());
        }
    }

    @Test
    public void homeSearchesTracksByButtonAndKeyboardAndATappedResultStartsTheService() throws Exception {
        fetchKeys();
        SearchActivity search = open("home", "");
        EditText input = search.findViewById(R.id.editText);
        input.setText("rain song");
        // The search matches by substring, ignoring case, so "rain song" finds only Rain Song.
        search.findViewById(R.id.btn_src).performClick();
        TestSupport.idleUntil(() -> list(search).getAdapter() != null);
        assertEquals("[Rain Song 03:35]", TestSupport.rows(list(search)).toString());

        // A found track has no path: its service names it and plays nothing.
        list(search).measure(0, 0);
        list(search).layout(0, 0, 480, 800);
        list(search).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand passes flags 0 and start id 1, as the system would for a first start.
        MusicService service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1).get();
        // "android.title" is Notification.EXTRA_TITLE, the title of the service's foreground
        // notification.
        assertEquals("Rain Song", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        input.setText("rainbow");
        // The keyboard's search action runs the same search as the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> list(search).getAdapter() != null);
        assertEquals("[Rainbow Road 03:07]", TestSupport.rows(list(search)).toString());
    }

    @Test
    public void videoTabSearchesVideos() throws Exception {
        fetchKeys();
        SearchActivity search = open("video", "");
        EditText input = search.findViewById(R.id.editText);
        input.setText("rain live");
        // With no view focused, hiding the keyboard throws, and the search still runs once.
        input.setFocusable(false);
        search.findViewById(R.id.btn_src).performClick();
        TestSupport.idleUntil(() -> list(search).getAdapter() != null);
        // "rain live" matches Rain live session but not Rain lyrics video.
        assertEquals("[Rain live session]", TestSupport.rows(list(search)).toString());
    }

    @Test
    public void refusedKeyHidesTheSpinnerAndLeavesTheListEmpty() throws Exception {
        // Keys the server never handed out, so both searches get a 403 answer.
        repository.parseKeyData("{\"" + MusicRepository.headlineListKey + "\":[\"unknown\"],\"" + MusicRepository.captionListKey + "\":[\"unknown\"]}", null);
        SearchActivity search = open("home", "rain");
        View spinner = search.findViewById(R.id.spinner);
        // The refusal may already have arrived while the screen was set up.
        TestSupport.idleUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        // The refused search adds nothing to the activity's track list.
        assertTrue(search.tracks.isEmpty());
    }
}
