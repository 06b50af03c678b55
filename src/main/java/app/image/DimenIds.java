/*
 * Holds three named integer constants that other code refers to by name.
 */
package app.image;

public final class DimenIds {
    public static final int ICON_SIZE = 2131165478;
    public static final int PADDING_SMALL = 2131165479;
    public static final int PADDING_LARGE = 2131165480;
}
