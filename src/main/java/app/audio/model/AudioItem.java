/*
 * Plain data holder for an audio entry; callers set its public fields directly.
 */
package app.audio.model;

public class AudioItem {
    public long duration;
    public String path;
    public String title;

    public AudioItem() {}
}
