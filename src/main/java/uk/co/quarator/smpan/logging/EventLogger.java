/*
 * Logging contract over Loggable items that expose a message; NO_OP is a shared logger that
 * discards every item.
 */
package uk.co.quarator.smpan.logging;

public interface EventLogger {
    public void log(Loggable toLog);

    public interface Loggable {
        String getMessage();

    }

    public static EventLogger NO_OP = new EventLogger() {
        @Override
        public void log(Loggable toLog) {
        }
    };
}
