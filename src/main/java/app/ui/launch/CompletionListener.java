/*
 * Declares the no-argument callback that ScreenLauncher calls after its overlay completes.
 */
package app.ui.launch;

public interface CompletionListener {
    void onComplete();
}
