/*
 * Observer of Configuration updates; ConfigFactory.create accepts only adapters of this type.
 */
package uk.co.quarator.iplayer.kids.configuration;

import app.config.ConfigObserver;

import uk.co.quarator.iplayer.kids.configuration.model.Configuration;

public interface ConfigProvider extends ConfigObserver<Configuration> {
}
