package uk.co.quarator.iplayer.kids.newapp;

import app.tracking.model.PlayableItem;
import app.monitoring.telemetry.ProgrammeView;

public final class BindingKt {

    /**
     * Binds a playable item to a ProgrammeView.
     *
     * @param $receiver the view to bind to
     * @param programme the item supplying the enabled state and URL
     */
    public static final void bind(
            final ProgrammeView $receiver,
            final PlayableItem programme
    ) {
        bindFields($receiver, programme);
    }

    private static final void bindFields(final ProgrammeView $receiver, final PlayableItem programme) {
        // The view is enabled only when the item is playable, and its title is set to the item's
        // URL.
        $receiver.setEnabled(programme.isPlayable());
        $receiver.setTitle(programme.getUrl());
    }

}
