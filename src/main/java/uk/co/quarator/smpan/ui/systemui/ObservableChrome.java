package uk.co.quarator.smpan.ui.systemui;

/**
 * A scene whose chrome plugins may follow.
 */
public interface ObservableChrome {
}
