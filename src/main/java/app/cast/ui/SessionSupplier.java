/*
 * Supplies a CastManager to callers through a single get method.
 */
package app.cast.ui;

import uk.co.quarator.cast.toolkit.CastManager;

public interface SessionSupplier {
    CastManager get();
}
