package uk.co.quarator.cast.toolkit;

/**
 * Simple interface to give access to the CastManager.
 *
 */
@SuppressWarnings("WeakerAccess")
public interface CastHolderProvider {

    /**
     * Delivers reference to the CastManager.
     * @return CastManager delivering the Cast Components.
     */
    CastManager getCastHolder();
}
