package app.ui.gallery.ffmpeg;

/**
 * Callbacks of the ffmpeg binary check.
 */
public class LoadResponseHandler {

    /**
     * Empty defaults. loadBinary calls onStart, onSuccess and onFinish in that order.
     */
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
