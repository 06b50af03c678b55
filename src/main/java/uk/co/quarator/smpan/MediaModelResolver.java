/*
 * Produces a ContentIdentifier from a player provider, an existing model and default programme URN
 * and service ID values.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.media.model.ContentIdentifier;

public interface MediaModelResolver {
    ContentIdentifier resolveModel(PlayerProvider provider, ContentIdentifier model, String defaultProgrammeUrn, String defaultServiceId);

}
