/*
 * Declares one listener method that takes a boolean enabled value from its caller.
 */
package app.player.events;

public interface FlagListener {
    void onEnabledChanged(boolean isEnabled);
}
