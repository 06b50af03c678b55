package uk.co.quarator.cast.toolkit;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Interface to a Cast Manager.
 *
 */
public interface CastManager {

    /**
     * Manager with Cast turned off: hidden button, no-op controller and null context.
     */
    CastManager EMPTY_HOLDER = new CastManager() {
        @Override
        public CastButtonController getState() {
            return CastButtonController.HIDDEN;
        }

        @Override
        public CastController getController() {
            return CastController.EMPTY_CONTROLLER;
        }

        @Override
        public CastContext getCastContext() {
            return null;
        }
    };

    /**
     * Delivers the controller for the cast button state.
     * @return button state controller, the hidden one if Cast is not available.
     */
    CastButtonController getState();

    /**
     * Provides access to Application Cast Context.
     * @return Cast Context or null if not initialised yet.
     */
    CastContext getCastContext();

    /**
     * Provides access to Cast Controller.
     * @return Cast Controller.
     */
    CastController getController();

}
