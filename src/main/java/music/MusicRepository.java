/*
 * Keeps the app's song lists, headlines and captions in static lists shared by every instance, and
 * fills them from preferences, bundled assets, device storage and two network addresses. fetchData
 * stores a downloaded JSON string as the saved key, and fetchOnlineSongs and loadSongInfo later
 * parse that string, so they add nothing until a response has been saved. fetchKeyData fills the
 * headline and caption lists that the random getters draw from. playSongs stores the playlist and
 * track index through PrefsStore, then starts a playback service found by intent action. The list
 * getters return copies, except getPlaylist, which returns the shared list itself.
 */
package music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norsafen.mghbtl.earolb.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.config.AppInfo;
import app.config.Callback;
import app.config.PreferenceKeys;
import app.config.SettingKeys;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.codec.Decryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.LineItem;
import models.Song;
import models.SongDatabase;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class MusicRepository implements AppInfo
{

    private Context context;
    private String dataUrl;
    private String keyDataUrl;
    private PrefsStore prefs;
    private Decryptor assetDecryptor;
    private File songDirectory;
    /**
     * These static lists live for the whole process and are shared by all instances; only the
     * playlist is ever cleared here, so each further loader call appends its entries again.
     */
    private static ArrayList<Song> cachedSongs = new ArrayList<>();
    private static ArrayList<Song> onlineSongs = new ArrayList<>();
    private static ArrayList<Song> recommendedSongs = new ArrayList<>();
    private static ArrayList<Song> playlist = new ArrayList<>();
    private static ArrayList<LineItem> headlines = new ArrayList<>();
    private static ArrayList<LineItem> captions = new ArrayList<>();

    /**
     * Resolves the song directory for this platform level and, once per process, restores the
     * playlist that setPlaylist saved as JSON under "key".
     */
    public MusicRepository(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
        this.assetDecryptor = new Decryptor();
        this.dataUrl = AppInfo.dataLink;
        this.keyDataUrl = AppInfo.keyDataLink;

        // From Android Q the scan root is the app's own external files directory; older releases
        // scan the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.songDirectory = new File(context.getExternalFilesDir(null).getAbsolutePath());
        } else {
            this.songDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        if (playlist.isEmpty()) {
            try {
                Type type = new TypeToken<ArrayList<Song>>() {}.getType();
                // A missing entry yields null, and Gson turns a null string into a null list,
                // which setPlaylist rejects; parse errors are swallowed, leaving the playlist
                // empty.
                String songsJson = prefs.getString("key", null);
                setPlaylist(new Gson().fromJson(songsJson, type));
            } catch (Exception ignored) {}
        }
    }

    /**
     * nextInt throws IllegalArgumentException when max is 0, so callers must have a non-empty
     * list.
     */
    private int randomIndex(int max) {
        return new Random().nextInt(max);
    }

    private void clearPlaylist() {
        playlist.clear();
    }

    /**
     * Builds an explicit copy of the intent only when exactly one service answers it; zero or
     * several matches give null.
     */
    private Intent resolveServiceIntent(Intent intent) {

        PackageManager pm = this.context.getPackageManager();

        List<ResolveInfo> results = pm.queryIntentServices(intent, 0);
        if (results != null && results.size() == 1) {
            ResolveInfo entry = results.get(0);
            ServiceInfo serviceInfo = entry.serviceInfo;
            String packageName = serviceInfo.packageName;
            String className = serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            Intent newIntent = new Intent(intent);
            newIntent.setComponent(component);

            return newIntent;
        } else {
            return null;
        }
    }

    /**
     * Replaces the shared playlist and persists it; null or empty input returns false and leaves
     * the current playlist untouched.
     */
    public boolean setPlaylist(final ArrayList<Song> songs) {
        if (songs != null && !songs.isEmpty()) {
            // Copied first, as songs may be the shared playlist itself (from getPlaylist).
            ArrayList<Song> kept = new ArrayList<>(songs);
            clearPlaylist();
            playlist.addAll(kept);

            try {
                Thread saveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Saved off the calling thread under the same "key" entry the constructor
                        // reads back.
                        prefs.putString("key", new Gson().toJson(songs));
                    }
                });
                saveThread.start();
            } catch (Exception e) {
                e.getStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }

    public void saveMusicId(int musicID) {
        prefs.putInt("musicID", musicID);
    }

    public void saveCurrentKey(String currentKey) {
        prefs.putString(PreferenceKeys.keyData, currentKey);
    }

    /**
     * The flag is true when the message starts with "new" in any case, e.g. "New release" gives
     * true and "Renewed" gives false.
     */
    public void saveSongInfo(String songInfoName, String songInfoMsg) {
        prefs.putString(PreferenceKeys.songInfoName, songInfoName);
        prefs.putString(PreferenceKeys.songInfoMsg, songInfoMsg);
        prefs.putBool("isnew", songInfoMsg.toLowerCase().startsWith("new") ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Opens and closes the database for each song added, and reports true whatever addSong does.
     */
    public boolean saveSong(Song song) {

        SongDatabase songDatabase = new SongDatabase(context);
        songDatabase.open();
        songDatabase.addSong(song);
        songDatabase.close();

        return true;
    }

    /**
     * Loads lazily on first use; loadCachedSongs also appends the same songs to cachedSongs.
     */
    public ArrayList<Song> getOnlineSongs() {
        if (onlineSongs.isEmpty()) {
            loadCachedSongs();
            return new ArrayList<>(onlineSongs);
        } else {
            return new ArrayList<>(onlineSongs);
        }
    }

    /**
     * An empty cache triggers a recursive scan of the song directory before the copy is taken.
     */
    public ArrayList<Song> getCachedSongs() {
        if (cachedSongs.isEmpty()) {
            scanLocalSongs();
            return new ArrayList(cachedSongs);
        } else {
            return new ArrayList<>(cachedSongs);
        }
    }

    /**
     * Lazily parses the saved key without a callback, so the result is empty until fetchData has
     * stored a response.
     */
    public ArrayList<Song> getRecommendedSongs() {
        if (recommendedSongs.isEmpty()) {
            fetchOnlineSongs(null);
            return new ArrayList(recommendedSongs);
        } else {
            return new ArrayList<>(recommendedSongs);
        }
    }

    /**
     * Reads back every song that saveSong has added to the same database.
     */
    public ArrayList<Song> getFavoriteSongs() {
        SongDatabase songDatabase = new SongDatabase(context);
        songDatabase.open();

        ArrayList<Song> favoriteSongs = new ArrayList(songDatabase.getAllSongs());
        songDatabase.close();

        return favoriteSongs;
    }

    public int getMusicId() {
        int musicID = prefs.getInt("musicID", 0);
        // A stored negative index such as -3 is returned as 0, as is a missing one.
        return musicID > -1 ? musicID : 0;
    }

    public String getSavedKey() {
        return prefs.getString(PreferenceKeys.keyData, "");
    }

    /**
     * Reads the asset as plain text, without decryption, and substitutes the app name for the
     * placeholder; a JSON error returns null.
     */
    public String getDefaultKey() {

        String defaultKey = null;

        try {
            JSONArray defKeys = new JSONArray(readAssetData(SettingKeys.defaultKeyAssetName));

            for (int i = 0; i < defKeys.length(); i++) {

                JSONObject obj = defKeys.getJSONObject(0);
                String orgDefaultKey = obj.getString(SettingKeys.defaultKeyTextKey);
                defaultKey = orgDefaultKey.replace(SettingKeys.appNamePlaceholder, AppInfo.appName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultKey;
    }

    /**
     * Only valid after parseKeyData has added at least one caption.
     */
    public String getRandomCaption() {
        return captions.get(randomIndex(captions.size())).getText();
    }

    /**
     * Only valid after parseKeyData has added at least one headline.
     */
    public String getRandomHeadline() {
        return headlines.get(randomIndex(headlines.size())).getText();
    }

    /**
     * Parses the song JSON cached under songData; when none is cached, loadAssetData decrypts the
     * bundled asset and caches it, so later calls read preferences. Each entry becomes an "online"
     * song added to both onlineSongs and cachedSongs. A missing field throws JSONException, which
     * ends the loop but keeps the songs already added.
     */
    public void loadCachedSongs() {

        String storedData = prefs.getString(PreferenceKeys.songData, "");

        try {

            JSONArray songs = storedData.isEmpty() & storedData.equals("") ?
                    new JSONArray(loadAssetData(SettingKeys.songAssetName)) :
                    new JSONArray(storedData);

            for (int i = 0; i < songs.length(); i++) {

                JSONObject obj = songs.getJSONObject(i);

                Song song = new Song();

                song.setId(obj.getString(SettingKeys.idKey));
                song.setTitle(obj.getString(SettingKeys.titleKey));
                song.setSize(obj.getString(SettingKeys.lengthKey));
                song.setPath(obj.getString(SettingKeys.pathKey));
                song.setDetails(obj.getString(SettingKeys.detailsKey));
                song.setSource("online");
                song.setUri(obj.getString(SettingKeys.uriKey));

                onlineSongs.add(song);
                cachedSongs.add(song);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves only the first song-info entry of the saved key; the callback runs only if parsing
     * succeeded.
     */
    public void loadSongInfo(Callback otherAction) {

        try {
            JSONObject keyData = new JSONObject(getSavedKey());
            JSONArray songInfos = keyData.getJSONArray(SettingKeys.songInfoListKey);

            JSONObject songInfo = songInfos.getJSONObject(0);
            saveSongInfo(songInfo.getString(SettingKeys.songInfoNameKey), songInfo.getString(SettingKeys.songInfoMessageKey));

            if (otherAction != null) {
                otherAction.onComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recursively collects MP3 files into cachedSongs. Since && binds tighter than ||, each
     * extension is tested together with the size check: a 3500000-byte "a.mp3" is skipped, a
     * 5000000-byte "b.MP3" is added, and "c.Mp3" is skipped at any size. Ids count from 0 within
     * each directory visited, and an unreadable directory gives null from listFiles and adds
     * nothing.
     */
    public void scanLocalSongs() {

        File[] songs = songDirectory.listFiles();
        int songIndex = 0;

        if (songs != null && songs.length > 0) {
            for (int i = 0; i < songs.length; i++) {

                if (songs[i].isDirectory()) {
                    // The recursion reads the songDirectory field, so it is pointed at the
                    // subfolder and then restored, letting the parent loop and later scans see the
                    // original root.
                    File parent = this.songDirectory;
                    this.songDirectory = songs[i];
                    scanLocalSongs();
                    this.songDirectory = parent;
                } else if (songs[i].getAbsolutePath().endsWith(".mp3") &&
                        songs[i].length() >= 4000000 ||
                        songs[i].getAbsolutePath().endsWith(".MP3") &&
                                songs[i].length() >= 4000000) {

                    Song song = new Song();

                    song.setId(String.valueOf(songIndex));
                    song.setTitle(songs[i].getName());
                    song.setPath(songs[i].getAbsolutePath());
                    song.setUri(songs[i].getAbsolutePath());
                    song.setSize(String.valueOf(songs[i].length()));
                    song.setSource("local");

                    cachedSongs.add(song);
                    songIndex++;
                }
            }
        }
    }

    /**
     * Parses the saved key: saves the first song-info entry, then builds one song per list entry,
     * decrypting its path. The callback runs after the loop and is skipped on any JSONException.
     */
    public void fetchOnlineSongs(final Callback otherAction) {

        final Decryptor decoder = new Decryptor();

        try {

            JSONObject data = new JSONObject(getSavedKey());
            JSONArray info = data.getJSONArray(SettingKeys.songInfoListKey);

            JSONObject songInfo = info.getJSONObject(0);
            saveSongInfo(songInfo.getString(SettingKeys.songInfoNameKey), songInfo.getString(SettingKeys.songInfoMessageKey));

            JSONArray songs = data.getJSONArray(SettingKeys.songListKey);
            for (int i = 0; i < songs.length(); i++) {

                JSONObject obj = songs.getJSONObject(i);

                Song song = new Song();

                song.setId(obj.getString(SettingKeys.idKey));

                String title = obj.getString(SettingKeys.titleKey);
                // Takes the title's Latin-1 bytes and decodes them with the platform default
                // charset, UTF-8 on Android, so text whose UTF-8 bytes were read as Latin-1 is
                // restored, e.g. "Ã©" becomes "é".
                song.setTitle(new String(title.getBytes(StandardCharsets.ISO_8859_1)));

                song.setSize(obj.getString(SettingKeys.lengthKey));
                song.setPath(decoder.decrypt(obj.getString(SettingKeys.pathKey)));
                song.setDetails(obj.getString(SettingKeys.detailsKey));
                song.setSource("online");
                song.setUri(obj.getString(SettingKeys.uriKey));

                // The online switch is checked for each song, and when it is off the parsed songs
                // are dropped.
                if (App.isOnlineEnabled()) {
                    onlineSongs.add(song);
                    recommendedSongs.add(song);
                }

            }

            if (otherAction != null) {
                otherAction.onComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isNew() {
        // Reports true until saveSongInfo has stored a value.
        return prefs.getBool("isnew", Boolean.TRUE);
    }

    /**
     * Reads the whole asset in one read sized by available(), decrypts it and, as a side effect,
     * caches the result under songData for loadCachedSongs; returns null on IOException.
     */
    public String loadAssetData(String filename) {

        try {

            InputStream is = context.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String dataset = new String(buffer, StandardCharsets.UTF_8);
            dataset = assetDecryptor.decrypt(dataset);

            prefs.putString(PreferenceKeys.songData, dataset);

            return dataset;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Issues a GET on a new Volley queue; Volley runs the listeners on the main thread. On failure
     * only a toast is shown and the callback is never called.
     */
    public void fetchKeyData(final Callback otherAction) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, keyDataUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        parseKeyData(response, otherAction);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, "Load key data failed...!", Toast.LENGTH_SHORT)
                        .show();

            }
        });

        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Appends every headline and then every caption string; if the caption array is missing, the
     * headlines stay added but the callback is skipped.
     */
    public void parseKeyData(String response, Callback otherAction) {
        try {

            JSONObject newKeyObj = new JSONObject(response);

            JSONArray headlineData = newKeyObj.getJSONArray(SettingKeys.headlineListKey);
            for (int i = 0; i < headlineData.length(); i++) {

                LineItem headlineItem = new LineItem();
                headlineItem.setText(headlineData.getString(i));
                headlines.add(headlineItem);
            }

            JSONArray captionData = newKeyObj.getJSONArray(SettingKeys.captionListKey);
            for (int i = 0; i < captionData.length(); i++) {
                LineItem captionItem = new LineItem();
                captionItem.setText(captionData.getString(i));
                captions.add(captionItem);
            }

            if (otherAction != null) {
                otherAction.onComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the raw response unparsed as the saved key and then runs the callback; on failure a
     * toast is shown and the callback does not run.
     */
    public void fetchData(final Callback otherAction) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, dataUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        saveCurrentKey(response);

                        if (otherAction != null) {

                            otherAction.onComplete();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, "Load data failed...!", Toast.LENGTH_SHORT)
                        .show();

            }
        });

        Volley.newRequestQueue(context).add(stringRequest);
    }

    /**
     * Same read as loadAssetData, but returns the text as is, without decrypting or caching it.
     */
    public String readAssetData(String filename) {
        try {
            InputStream is = context.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void playSongs(final int musicID, final ArrayList<Song> songs) {

        // Does nothing for an empty list; otherwise the playlist and index are stored before the
        // service is started.
        if (!songs.isEmpty()) {
            setPlaylist(songs);
            saveMusicId(musicID);

            Intent intent = new Intent("com.norsafen.mghbtl.earolb.action.PLAY");
            Intent explicitIntent = resolveServiceIntent(intent);
            ContextCompat.startForegroundService(this.context, explicitIntent);
        }

    }

    /**
     * An empty playlist is rebuilt from the recommended songs in reverse order, e.g. [A, B, C]
     * becomes [C, B, A]; if there are none it stays empty. The caller gets the shared list itself,
     * not a copy.
     */
    public ArrayList<Song> getPlaylist() {
        if (playlist.isEmpty()) {
            ArrayList<Song> songs = new ArrayList<>(recommendedSongs);

            Collections.reverse(songs);
            setPlaylist(songs);
        }

        return playlist;
    }
}
