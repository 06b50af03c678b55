/*
 * Combines thirteen view capability interfaces and adds no members of its own, so one
 * implementation covers playlist, lifecycle, display, scrubbing and navigation calls.
 */
package uk.co.quarator.iplayer.player;

public interface PlayerView extends
        PlaylistActions,
        LifecycleCallbacks,
        Skippable,
        LoadingView,
        Unloadable,
        AccessibilityListener,
        DisplayOptions,
        AutoPlayListener,
        Finishable,
        PlaybackNavigator,
        ErrorDisplay,
        ConfigurableView,
        Scrubbable {
}
