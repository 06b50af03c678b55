package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit;

/**
 * What a cell does when it is tapped.
 */
public interface StreamAction {
    void run();
}
