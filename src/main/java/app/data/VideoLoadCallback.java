/*
 * Empty marker type for the receiver of a loaded video; VideoLoadTask casts it to a concrete
 * listener.
 */
package app.data;

public interface VideoLoadCallback {
}
