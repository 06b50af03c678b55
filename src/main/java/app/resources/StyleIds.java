/*
 * Holds one integer resource id, inlined wherever it is used.
 */
package app.resources;

public final class StyleIds {
    public static final int styleId = 2131755010;
}
