/*
 * Text for a status button plus an active flag, the only mutable field.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class ButtonState {
    public final String text;
    public boolean active;

    public ButtonState(String text, boolean active) {
        this.text = text;
        this.active = active;
    }
}
