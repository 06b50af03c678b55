/*
 * Holds the text for a message state of the download control.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class MessageState {
    public final String messageText;

    public MessageState(String messageText) {
        this.messageText = messageText;
    }
}
