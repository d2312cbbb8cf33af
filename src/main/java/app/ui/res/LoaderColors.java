/*
 * Holds a fixed array of seven integer values exposed as colors.
 */
package app.ui.res;

public final class LoaderColors {

    public static final int[] colors = {
            2130903123
            , 2130903348
            , 2130903389
            , 2130903506
            , 2130903711
            , 2130903755
            , 2130903757};
}
