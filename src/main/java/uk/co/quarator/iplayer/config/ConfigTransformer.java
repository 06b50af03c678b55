package uk.co.quarator.iplayer.config;

/**
 * This interface is used to transform data parsed from JSON responses to
 * generic domain classes
 *
 * @param <AppDomainConfigModel> generic model of the data
 * @param <ConfigJsonModel> configuration model parsed from JSON response
 * @param <EndpointsJsonModel> endpoints model parsed from JSON response
 * @param <PolicyJsonModel> policy model parsed from JSON response
 */

public interface ConfigTransformer<AppDomainConfigModel, ConfigJsonModel,
    EndpointsJsonModel, PolicyJsonModel> {

    /**
     * Combines the three parsed JSON models into one domain model. Throws TransformException when
     * they cannot be combined.
     */
    AppDomainConfigModel transform(ConfigJsonModel configJsonModel, EndpointsJsonModel endpointsJsonModel,
        PolicyJsonModel policyJsonModel)
        throws TransformException;

}
