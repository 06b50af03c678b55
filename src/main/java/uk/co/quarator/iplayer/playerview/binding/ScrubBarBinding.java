/*
 * Gathers the four views of the scrub-bar layout into final fields: the current-time text, a
 * custom seek bar, a custom progress text view and the duration text. bind resolves them in that
 * order through nested null checks and throws naming the first id that returns null. inflate
 * attaches the layout under a non-null parent and then binds over that parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;
import uk.co.quarator.iplayer.playerview.ScrubProgressTextView;
import uk.co.quarator.iplayer.playerview.TapDisabledSeekBar;

public final class ScrubBarBinding {
    private final View root;

    public final TextView currentTimeText;
    public final TextView durationText;
    public final ScrubProgressTextView scrubProgressText;
    /**
     * Holds the view found under SEEK_BAR, passed in as seekBar; SCRUB_BAR is the layout that
     * inflate adds.
     */
    public final TapDisabledSeekBar scrubBar;

    /**
     * Parameters follow bind's lookup order rather than field order; currentTimeText and
     * durationText are both TextView, so swapping them would compile.
     */
    private ScrubBarBinding(View root, TextView currentTimeText, TapDisabledSeekBar seekBar,
            ScrubProgressTextView scrubProgressText, TextView durationText) {
        this.root = root;
        this.currentTimeText = currentTimeText;
        this.scrubBar = seekBar;
        this.scrubProgressText = scrubProgressText;
        this.durationText = durationText;
    }

    public static ScrubBarBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // A view of another class under this id throws ClassCastException at assignment, and a
        // null root throws a NullPointerException here.
        TextView currentTimeText = root.findViewById(id = PlayerViewIds.CURRENT_TIME_TEXT);
        if (currentTimeText != null) {
            TapDisabledSeekBar seekBar = root.findViewById(id = PlayerViewIds.SEEK_BAR);
            if (seekBar != null) {
                // Queried only after the seek bar was found, and typed as the custom progress text
                // view.
                ScrubProgressTextView scrubProgressText = root.findViewById(id = PlayerViewIds.SCRUB_PROGRESS_TEXT);
                if (scrubProgressText != null) {
                    TextView durationText = root.findViewById(id = PlayerViewIds.DURATION_TEXT);
                    if (durationText != null) {
                        return new ScrubBarBinding(root, currentTimeText, seekBar,
                                scrubProgressText, durationText);
                    }
                }
            }
        }

        // If the first three views resolve but DURATION_TEXT is null, id equals DURATION_TEXT
        // here, and getResourceName expands it into the name shown in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrubBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected here with a named message, before inflation or binding run.
        Objects.requireNonNull(parent, "parent");
        // The inflated views join parent's children, so the lookups in bind reach them through
        // parent.
        inflater.inflate(LayoutIds.SCRUB_BAR, parent);
        return bind(parent);
    }
}
