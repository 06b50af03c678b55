/*
 * Holds three integer resource ids as compile-time constants.
 */
package app.resources;

public final class ColorIds {

    public static final int colorRes = 2131165324;

    public static final int labelRes = 2131165763;

    public static final int iconRes = 2131165764;

}
