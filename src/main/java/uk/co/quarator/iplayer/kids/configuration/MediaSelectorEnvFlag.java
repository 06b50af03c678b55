/*
 * Decorates another NamedItem: getLabel hands the wrapped item's label and the
 * flag_mediaselector_env string resource id to LiveEnvironmentReplacer.replaceLive and returns its
 * result, reading the source again on every call.
 */
package uk.co.quarator.iplayer.kids.configuration;

import app.tracking.model.NamedItem;

import uk.co.quarator.iplayer.common.config.LiveEnvironmentReplacer;
import uk.co.quarator.iplayer.kids.R;

public class MediaSelectorEnvFlag implements NamedItem {
    private final NamedItem source;
    private final LiveEnvironmentReplacer stringLookup;

    public MediaSelectorEnvFlag(NamedItem source, LiveEnvironmentReplacer stringLookup) {
        this.source = source;
        this.stringLookup = stringLookup;
    }

    @Override
    public String getLabel() {
        return stringLookup.replaceLive(source.getLabel(), R.string.flag_mediaselector_env);
    }
}
