/*
 * Tests MusicRepository's persistence and defaults. A playlist written to preferences survives
 * clearing the static lists. An empty playlist is filled from the recommended songs in reverse
 * after fetchData. The song-info and music-id setters follow fixed rules. Each test starts from
 * cleared static lists so one test's songs do not leak into another.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import models.Song;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        TestSupport.resetRepository();
    }

    private static List<String> titles(List<Song> songs) {
        return songs.stream().map(Song::getTitle).collect(Collectors.toList());
    }

    @Test
    public void playlistIsSavedAndRestoredByANewRepository() throws Exception {
        ArrayList<Song> songs = new ArrayList<>();
        for (String title : new String[]{"One", "Two"}) {
            Song song = new Song();
            song.setTitle(title);
            songs.add(song);
        }
        MusicRepository repository = new MusicRepository(app);
        // An empty list is refused with false.
        assertFalse(repository.setPlaylist(new ArrayList<>()));
        assertTrue(repository.setPlaylist(songs));
        // Passing the repository's own list back must still succeed and keep both songs, which the
        // next assert checks.
        assertTrue(repository.setPlaylist(repository.getPlaylist()));
        assertEquals(List.of("One", "Two"), titles(repository.getPlaylist()));
        PrefsStore prefs = new PrefsStore(app);
        // The write finishes later, so the test waits for the "key" preference before clearing;
        // clearing earlier would leave nothing to restore.
        TestSupport.idleUntil(() -> prefs.getString("key", null) != null);

        TestSupport.resetRepository();
        // With the static lists cleared, a new repository can only get these titles from
        // preferences.
        assertEquals(List.of("One", "Two"), titles(new MusicRepository(app).getPlaylist()));
    }

    @Test
    public void emptyPlaylistIsSeededFromRecommendedSongsReversed() throws Exception {
        MusicRepository repository = new MusicRepository(app);
        repository.fetchData(null);
        // A non-empty saved key marks that the /data answer has been handled.
        TestSupport.idleUntil(() -> !repository.getSavedKey().isEmpty());

        assertEquals(List.of("Morning Rain", "City Lights"), titles(repository.getRecommendedSongs()));
        // The server serves Morning Rain then City Lights; the seeded playlist holds them in
        // reverse.
        assertEquals(List.of("City Lights", "Morning Rain"), titles(repository.getPlaylist()));
    }

    @Test
    public void defaultKeySongInfoAndMusicIdRules() {
        MusicRepository repository = new MusicRepository(app);
        assertEquals("Music Player collects no personal data. Songs you save stay on your device.", repository.getDefaultKey());

        // Before any song info is saved, the repository reports new.
        assertTrue(repository.isNew());
        repository.saveSongInfo("rain", "Old songs");
        assertFalse(repository.isNew());
        // Same name with a different message: "Old songs" clears the flag and "NEW songs" sets it
        // again.
        repository.saveSongInfo("rain", "NEW songs");
        assertTrue(repository.isNew());

        assertEquals(0, repository.getMusicId());
        repository.saveMusicId(2);
        assertEquals(2, repository.getMusicId());
        repository.saveMusicId(-3);
        // A negative id is not kept; reading it back gives 0.
        assertEquals(0, repository.getMusicId());
    }
}
