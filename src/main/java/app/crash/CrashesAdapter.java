package app.crash;

import com.microsoft.appcenter.crashes.Crashes;

/**
 * Implementation of {@link UserConfirmation} which forwards the user's decision to the
 * app centre API.
 */
final class CrashesAdapter implements UserConfirmation {

    /**
     * The adapter holds no state, so one shared instance serves every caller.
     */
    public static final CrashesAdapter INSTANCE = new CrashesAdapter();

    private CrashesAdapter() {
        // singleton
    }

    @Override
    public void send() {
        // The argument is the AppCenter confirmation code: SEND, DONT_SEND or ALWAYS_SEND.
        Crashes.notifyUserConfirmation(Crashes.SEND);
    }

    @Override
    public void dontSend() {
        Crashes.notifyUserConfirmation(Crashes.DONT_SEND);
    }

    @Override
    public void alwaysSend() {
        Crashes.notifyUserConfirmation(Crashes.ALWAYS_SEND);
    }
}
