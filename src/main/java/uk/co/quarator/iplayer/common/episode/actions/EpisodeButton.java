/*
 * Inflates one toggle button into a parent container and keeps its label text and activated state
 * in step with a selected flag. A tap flips the flag and reports the button's type to the
 * EpisodeActionListener: onSubtitleClicked when turning on, onTitleClicked when turning off. It
 * then passes the new state to the toggle listener and redraws. select and deselect set the flag
 * from outside without notifying either listener, which is how EpisodeListView syncs buttons to
 * the preferred version.
 */
package uk.co.quarator.iplayer.common.episode.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.android.shared.resources.ColorResources;
import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.episode.EpisodeActionListener;

public class EpisodeButton {
    private Context context;
    private EpisodeActionListener listener;
    private ButtonData buttonData;
    private View buttonView;
    /**
     * Starts false, so a new button shows labelOff until it is tapped or select is called.
     */
    private boolean selected = false;
    private EpisodeButtonListener toggleListener;

    public EpisodeButton(Context context, EpisodeActionListener listener, ButtonData data, ViewGroup parent, EpisodeButtonListener toggleListener) {
        this.context = context;
        this.listener = listener;
        buttonData = data;
        this.toggleListener = toggleListener;

        setup(parent);
    }

    private String currentLabel() {
        return selected ? buttonData.getLabelOn() : buttonData.getLabelOff();
    }

    private TextView labelView() {
        return (TextView) buttonView.findViewById(ViewIds.buttonLabel);
    }

    private void setup(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the parent's layout params apply, then added on the
        // next line; the view is in the parent as soon as the constructor returns.
        buttonView = inflater.inflate(LayoutResources.episodeActionButton, parent, false);
        parent.addView(buttonView);

        labelView().setTextColor(AppCompatResources.getColorStateList(context, ColorResources.buttonText));
        labelView().setCompoundDrawablesWithIntrinsicBounds(buttonData.getIcon(), null, null, null);
        labelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String episodeId = buttonData.getType();
                // The flag flips before either listener is called, so the toggle listener receives
                // the new state; the redraw comes last.
                if (selected) {
                    selected = false;
                    listener.onTitleClicked(episodeId);
                } else {
                    selected = true;
                    listener.onSubtitleClicked(episodeId);
                }
                toggleListener.onToggled(selected);
                updateView();
            }
        });
        // Draws the initial off state; without it the label keeps whatever text the layout holds
        // until the first tap.
        updateView();
    }

    private void updateView() {
        labelView().setText(currentLabel());
        labelView().setActivated(selected);
    }

    /**
     * Unlike a tap, this and select only change the flag and redraw, and call no listener.
     */
    public void deselect() {
        selected = false;
        updateView();
    }

    public ButtonData getButtonData() {
        return buttonData;
    }

    public void select() {
        selected = true;
        updateView();
    }

    public void setVisibility(int visibility) {
        buttonView.setVisibility(visibility);
    }
}
