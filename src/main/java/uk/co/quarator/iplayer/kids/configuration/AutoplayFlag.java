/*
 * Decorates another FlagSource: isEnabled passes the wrapped flag's value and the flag_autoplay
 * string resource id to LabelSelector.resolveEnabled and returns whatever that decides.
 */
package uk.co.quarator.iplayer.kids.configuration;

import app.tracking.model.FlagSource;
import app.ui.labels.LabelSelector;

import uk.co.quarator.iplayer.kids.R;

public class AutoplayFlag implements FlagSource {
    private final FlagSource flagSource;
    private final LabelSelector stringLookup;

    public AutoplayFlag(FlagSource flagSource, LabelSelector stringLookup) {
        this.flagSource = flagSource;
        this.stringLookup = stringLookup;
    }

    @Override
    public boolean isEnabled() {
        // The wrapped source is queried afresh on every call.
        return stringLookup.resolveEnabled(flagSource.isEnabled(), R.string.flag_autoplay);
    }
}
