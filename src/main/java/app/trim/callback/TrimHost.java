/*
 * Empty marker type; the trim listeners cast a non-null host to VideoTrimmerActivity.
 */
package app.trim.callback;

public interface TrimHost {

}
