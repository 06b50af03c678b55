/*
 * Declares one callback that receives a boolean enabled flag from its caller.
 */
package app.player.events;

public interface Enableable {
    void setEnabled(boolean isEnabled);
}
