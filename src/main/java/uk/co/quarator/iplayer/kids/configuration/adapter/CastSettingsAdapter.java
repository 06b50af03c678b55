/*
 * Pushes the cast receiver id from each new configuration into the receiver id repository, so the
 * repository holds the value and this class keeps only the repository.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;

public class CastSettingsAdapter implements ConfigProvider {
    private CastReceiverIdRepository castSettings;

    public CastSettingsAdapter(CastReceiverIdRepository castSettings) {
        this.castSettings = castSettings;
    }

    @Override
    public void setConfig(Configuration config) {
        // Runs on every setConfig call and overwrites whatever id the repository held before.
        castSettings.setReceiverId(config.getCast().getReceiverId());
    }
}
