/*
 * Holds two named integer constants that other code refers to by name.
 */
package app.image;

public final class AttrIds {
    public static final int PRIMARY_ID = 2130969708;
    public static final int SECONDARY_ID = 2130969711;
}
