package uk.co.quarator.cast.toolkit;

/**
 * Provides up to date access to a an object implementing the {@see SessionProvider}.
 */
class ControllerHolder {
    /**
     * Resolves the controller through the manager on every call, so callers get whichever
     * controller it holds at that moment.
     */
    private CastManager castHolder;

    ControllerHolder(CastManager castHolder) {
        this.castHolder = castHolder;
    }

    CastController getController() {
        return castHolder.getController();
    }
}
