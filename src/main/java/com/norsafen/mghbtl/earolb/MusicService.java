/*
 * Each start command reads the playlist and index stored by MusicRepository and shows a foreground
 * notification titled with that song. It then replaces any existing player with a new one for that
 * song. The new player's audio session id is written to preferences even when the song failed to
 * load.
 */
package com.norsafen.mghbtl.earolb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

import app.config.PreferenceKeys;
import models.Song;
import music.MusicRepository;
import music.PrefsStore;

/**
 * Started by MusicRepository.playSongs through the PLAY action: plays the chosen playlist entry
 * in the foreground and shares the player's audio session with the equalizer.
 */
public class MusicService extends Service {

    private static final String CHANNEL = "playback";

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicRepository repository = new MusicRepository(this);
        // An index outside the playlist makes List.get throw before anything is shown.
        Song song = repository.getPlaylist().get(repository.getMusicId());

        // Creating a channel with an existing id does not duplicate it, so this can run on every
        // start.
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL, "Playback", NotificationManager.IMPORTANCE_LOW));
        // The notification id is fixed, so each new song's notification replaces the previous one.
        startForeground(1, new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getTitle())
                .build());

        // A new start replaces the song that plays.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(song.getPath());
            // prepare loads the file synchronously, on the main thread where onStartCommand runs.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // A song that cannot be played (a search result has no path) plays nothing.
            e.printStackTrace();
        }
        new PrefsStore(this).putInt(PreferenceKeys.sessionKey, player.getAudioSessionId());
        // Not sticky: if the system kills the process, the service does not restart without a new
        // start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
