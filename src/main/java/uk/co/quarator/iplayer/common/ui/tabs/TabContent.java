package uk.co.quarator.iplayer.common.ui.tabs;

/**
 * To be implemented by any Fragment that wants to receive show / hide events.
 */
public interface TabContent {

    void onShow();
    void onHide();

}
