/*
 * Holds the fixed values for one version toggle. These are a type key, the label shown when the
 * toggle is on, the label shown when it is off, and the icon that EpisodeButton draws to the left
 * of its label.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import android.graphics.drawable.Drawable;

public class ButtonData {
    /**
     * EpisodeListView.updateButtons compares this with the preferred version's title, and
     * EpisodeButton passes it to the action listener on each tap.
     */
    private final String type;
    private final String labelOn;
    private final String labelOff;
    private final Drawable icon;

    public ButtonData(String type, String labelOn, String labelOff, Drawable icon) {
        this.type = type;
        this.labelOn = labelOn;
        this.labelOff = labelOff;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getLabelOn() {
        return labelOn;
    }

    public String getLabelOff() {
        return labelOff;
    }
}
