/*
 * One-method callback that takes no arguments and returns nothing.
 */
package app.trim.callback;

public interface TimedCallback {
    void execute();
}
