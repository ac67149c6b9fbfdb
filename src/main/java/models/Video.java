/*
 * A bean for one video. Only the title has a getter, so VideosAdapter can read nothing else.
 */
package models;

public class Video {
    private String videoId;
    private String title;
    private String description;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
