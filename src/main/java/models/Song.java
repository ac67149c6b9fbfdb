/*
 * A plain bean whose fields Gson reads and writes by name, so renaming a field changes the stored
 * playlist format. Several fields have only setters here, so they are written but never read back.
 */
package models;

/**
 * One song of a list; Gson keeps the playlist as these fields.
 */
public class Song {
    /**
     * Kept as text. SongDatabase stores it in the song_id column.
     */
    private String id;
    private String title;
    private String size;
    /**
     * MusicService hands this to MediaPlayer.setDataSource. Without a path, that call fails and
     * nothing plays.
     */
    private String path;
    private String details;
    private String source;
    private String uri;
    /**
     * SongsAdapter shows this on each row's second line.
     */
    private String date;
    private String artist;
    private String lyric;
    private String album;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The track length as mm:ss, for songs found by the track search.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
