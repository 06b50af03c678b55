/*
 * Gathers the fourteen views of the player-controls layout into final fields. These include a
 * frame, the constraint layout, an exit button, two barriers, two guidelines, four PlayerButton
 * instances, a title view, a scrub bar and a plain overlay view. bind resolves them one by one in
 * a fixed order through nested null checks, each lookup gated on the previous one, and throws
 * naming the first id that comes back null. inflate attaches the controls layout to a non-null
 * parent and then runs bind over that parent, so every lookup searches the parent's subtree.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerButton;
import uk.co.quarator.iplayer.playerview.PlayerExitButton;
import uk.co.quarator.iplayer.playerview.PlayerTitleView;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;
import uk.co.quarator.iplayer.playerview.ScrubBarView;

public final class PlayerControlsBinding {
    private final View root;

    /**
     * Holds the view under CONTROLS_FRAME, passed in through the constructor parameter named
     * frame.
     */
    public final FrameLayout castContainer;
    public final ConstraintLayout controlsLayout;
    public final Guideline bottomGuideline;
    public final ScrubBarView scrubBarView;
    public final Barrier bottomBarrier;
    /**
     * The four PlayerButton fields share one type, so they differ only by the id each was found
     * under: SETTINGS_BUTTON here, then REWIND_BUTTON, PLAY_PAUSE_BUTTON and FORWARD_BUTTON.
     */
    public final PlayerButton subtitlesAndSettingsMenuButton;
    public final PlayerButton seekBackwardsView;
    public final PlayerButton playPauseView;
    public final PlayerButton seekForwardsView;
    public final PlayerTitleView playerTitleView;
    public final PlayerExitButton exitButton;
    public final Barrier topBarrier;
    public final Guideline topGuideline;
    /**
     * Typed as plain View, so any view class under CONTROLS_OVERLAY satisfies bind.
     */
    public final View overlayView;

    /**
     * Parameter names differ from field names: frame goes to castContainer, rewindButton to
     * seekBackwardsView, titleView to playerTitleView, scrubBar to scrubBarView, playPauseButton
     * to playPauseView, forwardButton to seekForwardsView and settingsButton to
     * subtitlesAndSettingsMenuButton.
     */
    private PlayerControlsBinding(View root, FrameLayout frame,
            ConstraintLayout controlsLayout, PlayerExitButton exitButton, Barrier topBarrier,
            Guideline topGuideline, PlayerButton rewindButton, PlayerTitleView titleView,
            Barrier bottomBarrier, Guideline bottomGuideline, ScrubBarView scrubBar,
            PlayerButton playPauseButton, PlayerButton forwardButton, PlayerButton settingsButton,
            View overlayView) {
        // Assignments are made by name, so the constructor tolerates a field order that differs
        // from the parameter order; only the call in bind depends on position.
        this.root = root;
        this.castContainer = frame;
        this.controlsLayout = controlsLayout;
        this.exitButton = exitButton;
        this.topBarrier = topBarrier;
        this.topGuideline = topGuideline;
        this.seekBackwardsView = rewindButton;
        this.playerTitleView = titleView;
        this.bottomBarrier = bottomBarrier;
        this.bottomGuideline = bottomGuideline;
        this.scrubBarView = scrubBar;
        this.playPauseView = playPauseButton;
        this.seekForwardsView = forwardButton;
        this.subtitlesAndSettingsMenuButton = settingsButton;
        this.overlayView = overlayView;
    }

    public static PlayerControlsBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The assignment casts to FrameLayout, so a view of another class under CONTROLS_FRAME
        // throws ClassCastException; a null root fails with a NullPointerException at this first
        // lookup.
        FrameLayout frame = root.findViewById(id = PlayerViewIds.CONTROLS_FRAME);
        if (frame != null) {
            ConstraintLayout controlsLayout = root.findViewById(id = PlayerViewIds.CONTROLS_LAYOUT);
            if (controlsLayout != null) {
                PlayerExitButton exitButton = root.findViewById(id = PlayerViewIds.EXIT_BUTTON);
                if (exitButton != null) {
                    // Both barriers share the Barrier type and both guidelines share Guideline, so
                    // exchanging TOP and BOTTOM ids in a lookup would still compile and bind.
                    Barrier topBarrier = root.findViewById(id = PlayerViewIds.TOP_BARRIER);
                    if (topBarrier != null) {
                        Guideline topGuideline = root.findViewById(id = PlayerViewIds.TOP_GUIDELINE);
                        if (topGuideline != null) {
                            // The first PlayerButton lookup; the other three come later, after the
                            // title view, barriers, guidelines and scrub bar.
                            PlayerButton rewindButton = root.findViewById(id = PlayerViewIds.REWIND_BUTTON);
                            if (rewindButton != null) {
                                PlayerTitleView titleView = root.findViewById(id = PlayerViewIds.TITLE_VIEW);
                                if (titleView != null) {
                                    Barrier bottomBarrier = root.findViewById(id = PlayerViewIds.BOTTOM_BARRIER);
                                    if (bottomBarrier != null) {
                                        Guideline bottomGuideline = root.findViewById(id = PlayerViewIds.BOTTOM_GUIDELINE);
                                        if (bottomGuideline != null) {
                                            ScrubBarView scrubBar = root.findViewById(id = PlayerViewIds.SCRUB_BAR);
                                            if (scrubBar != null) {
                                                PlayerButton playPauseButton = root.findViewById(id = PlayerViewIds.PLAY_PAUSE_BUTTON);
                                                if (playPauseButton != null) {
                                                    PlayerButton forwardButton = root.findViewById(id = PlayerViewIds.FORWARD_BUTTON);
                                                    if (forwardButton != null) {
                                                        PlayerButton settingsButton = root.findViewById(id = PlayerViewIds.SETTINGS_BUTTON);
                                                        if (settingsButton != null) {
                                                            // Runs only when all thirteen earlier lookups
                                                            // succeeded, since every one of them sits in an
                                                            // enclosing null check.
                                                            View overlayView = root.findViewById(id = PlayerViewIds.CONTROLS_OVERLAY);
                                                            if (overlayView != null) {
                                                                // Arguments are positional, and several neighbors
                                                                // share a type, such as the two Barriers, the two
                                                                // Guidelines and four PlayerButtons, so a misordered
                                                                // argument compiles silently and binds the wrong
                                                                // view to a field.
                                                                return new PlayerControlsBinding(root, frame,
                                                                        controlsLayout, exitButton, topBarrier, topGuideline,
                                                                        rewindButton, titleView, bottomBarrier,
                                                                        bottomGuideline, scrubBar, playPauseButton,
                                                                        forwardButton, settingsButton, overlayView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed null check falls through to here with id set by its own lookup. If
        // everything through SCRUB_BAR resolves but PLAY_PAUSE_BUTTON is null, id equals
        // PLAY_PAUSE_BUTTON, the three later ids are never queried, and the message names only
        // that one.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejects a null parent with a named message before anything is inflated, instead of
        // failing later inside bind.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the views to parent, which lets bind find them by
        // searching parent.
        inflater.inflate(LayoutIds.PLAYER_CONTROLS, parent);
        return bind(parent);
    }
}
