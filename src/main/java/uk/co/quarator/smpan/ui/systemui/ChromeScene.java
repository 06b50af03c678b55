package uk.co.quarator.smpan.ui.systemui;

/**
 * The window's chrome: the top bar and the transport bar, shown and hidden together.
 */
public interface ChromeScene extends AutohideChromeScene {
    void showChrome();
}
