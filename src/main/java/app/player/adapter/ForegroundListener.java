/*
 * Callback contract for the app moving to the foreground or background.
 */
package app.player.adapter;

public interface ForegroundListener {
    void onForeground();
    void onBackground();
}
