package uk.co.quarator.smpan.ui.accessibility;

/**
 * Tells its listeners whether accessibility services are on.
 */
public interface AccessibilityNotifier {
    void register(Listener listener);

    void unregister(Listener listener);

    void dispatchCurrentState(Listener listener);

    interface Listener {
        void onEnabled();

        void onDisabled();
    }
}
