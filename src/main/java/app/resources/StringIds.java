/*
 * Holds one integer resource id as a compile-time constant.
 */
package app.resources;

public final class StringIds {

    public static final int stringId = 2131100005;
}
