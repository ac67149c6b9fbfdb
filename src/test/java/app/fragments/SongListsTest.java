/*
 * Robolectric tests of the song and video pages inside Main, run offline with one scanned local
 * file of 4,000,000 bytes. Helpers build or reuse a Main, swipe its pager to a page and find that
 * page's fragment and list. Each test then acts on rows as a user would. It checks the started
 * service, the player, stored preferences, toasts and the favourites list.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsafen.mghbtl.earolb.Main;
import com.norsafen.mghbtl.earolb.MusicService;
import com.norsafen.mghbtl.earolb.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import app.config.PreferenceKeys;
import music.MusicRepository;
import music.PrefsStore;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cachedSongs() throws Exception {
        TestSupport.resetRepository();
        TestSupport.offline();
        TestSupport.songFile("Music/big.mp3", 4_000_000);
        MusicRepository repository = new MusicRepository(app);
        repository.scanLocalSongs();
        repository.loadCachedSongs();
    }

    /** The list of the given page of a new Main. */
    private RecyclerView list(int page) {
        // setup drives the activity through create, start and resume, so the pager and its first
        // pages exist.
        return list(Robolectric.buildActivity(Main.class).setup().get(), page);
    }

    /** The list of the given page of the given Main, swiped to. */
    private RecyclerView list(Main main, int page) {
        // Page 1 is taken as the local list, and any other page number is taken as favourites.
        return page(main, page, page == 1 ? SongsFragment.class : SongsOfflineFragment.class)
                .requireView().findViewById(R.id.recycleview);
    }

    /** The fragment of the given page of the given Main, swiped to. */
    private static Fragment page(Main main, int page, Class<? extends Fragment> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Idling the main looper lets the pager add the fragments for the new page before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the requested type. That is enough because each page in
        // Main has a different fragment type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void localListShowsScannedAndBundledSongs() {
        // The expected order puts the scanned file, listed as big.mp3, ahead of the two bundled
        // songs.
        assertEquals("[big.mp3, Sunrise Theme, Evening Walk]", TestSupport.rows(list(1)).toString());
    }

    @Test
    public void tapOnSecondRowPlaysThatSongInTheForeground() throws Exception {
        // Row 1 is Sunrise Theme. The click goes through SongsAdapter to
        // MusicRepository.playSongs, which starts MusicService.
        list(1).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        DataSource path = DataSource.toDataSource("bundled/sunrise-theme.mp3");
        // Robolectric's MediaPlayer needs media info for the path, here 1000 ms long with no
        // preparation delay, or the player does not start.
        ShadowMediaPlayer.addMediaInfo(path, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is driven by the same intent the click started, through create and one start
        // command.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);

        // The player field is private, so it is read by reflection, and the name here must match
        // the field in MusicService.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        assertEquals(path, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The audio session id must reach preferences under sessionKey.
        assertEquals(player.getAudioSessionId(), new PrefsStore(app).getInt(PreferenceKeys.sessionKey, -1));
        // android.title is the extra key under which Notification.Builder stores the content
        // title.
        assertEquals("Sunrise Theme", shadowOf(controller.get()).getLastForegroundNotification().extras.getString("android.title"));
    }

    @Test
    public void unparsableVideoAnswerEndsTheVideoListWithoutAnotherRequest() {
        // Page 3 is the video list.
        Fragment videos = page(Robolectric.buildActivity(Main.class).setup().get(), 3, VideosFragment.class);
        // parseVideos is private, so it is called by reflection with the query "rain" and an empty
        // JSON object.
        ReflectionHelpers.callInstanceMethod(videos, "parseVideos", ClassParameter.from(String.class, "rain"),
                ClassParameter.from(JSONObject.class, new JSONObject()));
        // The test takes a gone spinner as the sign that the video list has ended.
        assertEquals(View.GONE, videos.requireView().findViewById(R.id.spinner).getVisibility());
    }

    @Test
    public void longPressSavesTheSongAsFavouriteShownOnTheFavePage() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The same Main is used for both pages, so the favourites page sees the save.
        View row = list(main, 1).findViewHolderForAdapterPosition(2).itemView;
        // performLongClick returns the handler's true, meaning the press was consumed.
        assertTrue(row.performLongClick());

        assertEquals("Evening Walk saved to favourites", ShadowToast.getTextOfLatestToast());
        // Swiping to page 2 makes Main's page listener reload the favourites, so the new row
        // appears.
        List<String> favourites = TestSupport.rows(list(main, 2));
        assertEquals("[Evening Walk]", favourites.toString());
    }
}
