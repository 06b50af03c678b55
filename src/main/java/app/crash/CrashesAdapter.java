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
        // The argument is the AppCenter confirmation code: 0 is don't send, 1 is send, 2 is always
        // send.
        Crashes.notifyUserConfirmation(1);
    }

    @Override
    public void dontSend() {
        Crashes.notifyUserConfirmation(0);
    }

    @Override
    public void alwaysSend() {
        Crashes.notifyUserConfirmation(2);
    }
}
