/*
 * Checked exception for video failures that carries only a message.
 */
package app.error;

public class VideoException extends Exception {
    public VideoException(String message) {
        super(message);
    }

}
