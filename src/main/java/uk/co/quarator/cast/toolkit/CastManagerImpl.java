/*
 * Builds the Cast components lazily. The first getState or getController call on a device with
 * Play Services available fetches the shared CastContext, wires a RemoteMediaController and a
 * session listener to one CastMediaManager, and creates the button controller. Until that
 * succeeds, the getters return the hidden button state and the empty controller, never null.
 * getCastContext does not initialise, so it returns null before either getter has run.
 */
package uk.co.quarator.cast.toolkit;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import play.services.cast.availability.check.PlayServicesChecker;

/**
 * Central manager and holder for important Cast Components such as the Controller and Cast Context.
 *
 */
@SuppressWarnings("deprecation")
class CastManagerImpl implements CastManager {

    private final Context context;
    private final CastCallbacks callbacks;
    private CastContext castContext;
    private CastButtonController state;
    private CastController controller;
    private boolean initialized;

    public CastManagerImpl(Context context, CastCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        this.initialized = false;
    }

    /**
     * Runs on each getter call. The initialized flag skips rewiring, but the availability check
     * repeats every time. A RuntimeException is swallowed, which leaves fields null so the getters
     * fall back, and a later call tries again.
     */
    private void initialize() {
        try {
            PlayServicesChecker availability = new PlayServicesChecker(context);
            if (availability.isAvailable() && !initialized) {
                ControllerHolder tempHolder = new ControllerHolder(this);
                CastMediaManager castMediaManager = new CastMediaManager(tempHolder);
                castContext = CastContext.getSharedInstance(context.getApplicationContext());
                final SessionManager sessionManager = castContext.getSessionManager();
                RemoteMediaController controller = new RemoteMediaController(sessionManager, castMediaManager);
                sessionManager.addSessionManagerListener(new CastSessionListener(castMediaManager, callbacks, tempHolder));

                state = new DefaultCastButtonController(castContext);
                this.controller = controller;

                initialized = true;
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public CastButtonController getState() {
        initialize();
        return state == null ? CastButtonController.HIDDEN : state;
    }

    @Override
    public CastContext getCastContext() {
        return castContext;
    }

    @Override
    public CastController getController() {
        initialize();
        return controller == null ? CastController.EMPTY_CONTROLLER : controller;
    }
}
