/*
 * Checked exception for media failures that carries only a message.
 */
package app.error;

public class  MediaException extends Exception{
    public MediaException(String message) {
        super(message);
    }
}
