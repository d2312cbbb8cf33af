package app.ui.gallery.selection;

/**
 * Reports a tap on a list item with three values; what they mean is up to the list.
 */
public interface SelectionCallback<A, B, C> {
    /**
     * FilterItemClickListener passes true, then its position twice.
     */
    void onSelected(A a, B b, C c);
}
