package uk.co.quarator.iplayer.kids.v.stringcallbacks;

/**
 * Receives one string result, such as the id of the content group that was loaded.
 */
public interface StringCallback {
    void onResult(String result);
}
