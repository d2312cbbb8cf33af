/*
 * Plain data holder for a video entry: title, file path and duration, set once through the
 * constructor and then read as public fields.
 */
package app.audio.model;

public class VideoItem {
    public long duration;
    public String path;
    public String title;

    public VideoItem(String name, String title, String path, long duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }
}
