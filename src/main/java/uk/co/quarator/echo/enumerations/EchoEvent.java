package uk.co.quarator.echo.enumerations;

/**
 * The kind of event, sent as the echo_event label; toString gives the label value.
 */
public enum EchoEvent {
    VIEW("view"),
    USERACTION("userAct"),
    AVUSERACTION("avUserAct"),
    PLAY("play"),
    PAUSE("pause"),
    SEEK("seek"),
    END("end");

    private final String label;

    EchoEvent(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
