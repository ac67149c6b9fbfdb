/*
 * Drives the Splash activity under Robolectric in two cases. With no network, storage permission
 * granted and files on storage, it must show the title, start Main and finish. When the storage
 * permission is refused, it must show a toast and finish. Both tests start from emptied repository
 * lists and no network.
 */
package com.norsafen.mghbtl.earolb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import models.Song;
import music.MusicRepository;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void offline() throws Exception {
        // Cleared first so the cached-song list asserted below holds only what this test scans and
        // loads.
        TestSupport.resetRepository();
        TestSupport.offline();
    }

    @Test
    public void offlineScansSongsLoadsTheAssetAndOpensMainAtOnce() throws Exception {
        // The expected list keeps big.mp3 and neither short.mp3, one byte smaller, nor notes.txt,
        // which is larger but outside Music and not an .mp3. So the scan is expected to skip files
        // under 4,000,000 bytes and files excluded by path or type.
        TestSupport.songFile("Music/big.mp3", 4_000_000);
        TestSupport.songFile("Music/short.mp3", 3_999_999);
        TestSupport.songFile("notes.txt", 5_000_000);
        // Granted before setup, so Splash reads storage without asking for the permission that the
        // second test refuses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Music Player", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Sunrise Theme and Evening Walk follow the scanned file; with the network off they are
        // expected from the bundled asset.
        assertEquals("[big.mp3, Sunrise Theme, Evening Walk]", new MusicRepository(splash).getCachedSongs().stream()
                .map(Song::getTitle).collect(Collectors.toList()).toString());
    }

    @Test
    public void deniedPermissionShowsToastAndCloses() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Answers request code 1 with a denial, as the system does after the user refuses the
        // dialog.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Application needs permission"));
        assertTrue(splash.isFinishing());
    }
}
