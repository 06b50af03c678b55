/*
 * Turns a locator string into a ContentIdentifier.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.media.model.ContentIdentifier;

public interface MediaModelLoader {
    ContentIdentifier loadModel(String locator);
}
