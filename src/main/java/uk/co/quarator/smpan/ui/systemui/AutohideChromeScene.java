package uk.co.quarator.smpan.ui.systemui;

/**
 * A scene whose chrome (transport bar, top bar) can be hidden.
 */
public interface AutohideChromeScene {
    void hideChrome();
}
