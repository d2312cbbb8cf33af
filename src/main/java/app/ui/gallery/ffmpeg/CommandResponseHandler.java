package app.ui.gallery.ffmpeg;

/**
 * Callbacks of one ffmpeg command, all on the main thread: start, each output line, success or
 * failure with the whole output, then finish.
 */
public class CommandResponseHandler {

    /**
     * Every method is empty, so a subclass overrides only the events it needs.
     */
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
