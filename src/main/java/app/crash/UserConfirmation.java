package app.crash;

/**
 * Represents the user's response when asked whether a crash report should be sent.
 */
public interface UserConfirmation {

    /**
     * The report should only be sent once.
     */
    void send();

    /**
     * The report should not be sent.
     */
    void dontSend();

    /**
     * The report should be sent in this case and all future cases.
     */
    void alwaysSend();

}
