/*
 * Holds one integer layout id, copied into each using class at compile time.
 */
package app.resources;

public final class LayoutIds {
    public static final int contentLayout = 2130968854;
}
