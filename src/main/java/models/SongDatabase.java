/*
 * Wraps one SQLite table of favourite songs. open must be called first, because addSong and
 * getAllSongs use the database it obtains and throw NullPointerException while that field is null.
 * Rows come back ordered by the autoincrement _id, which is the order they were saved.
 */
package models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite songs, kept in a local SQLite table in the order they were saved.
 */
public class SongDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favorites";
    private SQLiteDatabase database;

    public SongDatabase(Context context) {
        // Database version 1 with no cursor factory. onUpgrade runs only if this number rises.
        super(context, "songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the id, title and path are stored, so every other Song field comes back null.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, song_id TEXT, title TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public void addSong(Song song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        values.put("title", song.getTitle());
        values.put("path", song.getPath());
        // Saving the same song twice gives two rows, because only _id is unique.
        database.insert(TABLE, null, values);
    }

    public List<Song> getAllSongs() {
        List<Song> songs = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = database.query(TABLE, new String[]{"song_id", "title", "path"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setId(cursor.getString(0));
                song.setTitle(cursor.getString(1));
                song.setPath(cursor.getString(2));
                songs.add(song);
            }
        }
        return songs;
    }
}
