/*
 * Holds three named integer constants that other code refers to by name.
 */
package app.image;

public final class TextIds {
    public static final int TITLE_TEXT = 2131886282;
    public static final int MESSAGE_TEXT = 2131886285;
    public static final int BUTTON_TEXT = 2131886286;
}
