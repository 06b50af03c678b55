/*
 * Bridges the platform AccessibilityManager to the app's Listener callbacks. Each registered
 * Listener is wrapped in an AccessibilityStateListener that turns the platform's boolean state
 * change into onEnabled or onDisabled. The wrapper is stored in a map keyed by the Listener, so
 * unregister can detach the exact object that was added. dispatchCurrentState reports the present
 * state once without registering anything.
 */
package uk.co.quarator.smpan.accessibility;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.smpan.ui.accessibility.AccessibilityNotifier;

/**
 * Tells lint the class needs API level 14, the level at which accessibility state change listeners
 * exist.
 */
@TargetApi(value = 14)
public class AccessibilityObserver implements AccessibilityNotifier {

    private final AccessibilityManager accessibilityManager;
    /**
     * Keyed by the Listener's equals and hashCode, so two Listeners that compare equal share one
     * entry and one wrapper.
     */
    private Map<Listener, AccessibilityStateListener> listeners = new HashMap<Listener, AccessibilityStateListener>();

    public AccessibilityObserver(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public void register(Listener listener) {
        AccessibilityStateListener stateListener = new AccessibilityStateListener(listener);
        // Registering the same listener again replaces its earlier wrapper, so only one wrapper
        // stays attached and unregister removes it.
        AccessibilityStateListener previous = listeners.put(listener, stateListener);
        if (previous != null) {
            accessibilityManager.removeAccessibilityStateChangeListener(previous);
        }
        accessibilityManager.addAccessibilityStateChangeListener(stateListener);
    }

    @Override
    public void unregister(Listener listener) {
        AccessibilityStateListener stateListener = listeners.get(listener);
        // A Listener that was never registered, or was already removed, is ignored.
        if (stateListener != null) {
            accessibilityManager.removeAccessibilityStateChangeListener(stateListener);
            listeners.remove(listener);
        }
    }

    @Override
    public void dispatchCurrentState(Listener listener) {
        // Reads the state at the moment of the call; a Listener also needs register to hear later
        // changes.
        if(accessibilityManager.isEnabled()){
            listener.onEnabled();
        }else{
            listener.onDisabled();
        }
    }

    /**
     * Adapter holding the caller's Listener and forwarding each platform state change to it.
     */
    static class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

        private final Listener callback;

        public AccessibilityStateListener(Listener callback) {
            this.callback = callback;
        }

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            // true maps to onEnabled and false to onDisabled.
            if (enabled) {
                callback.onEnabled();
            } else {
                callback.onDisabled();
            }
        }
    }
}
