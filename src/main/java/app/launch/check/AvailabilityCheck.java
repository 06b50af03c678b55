package app.launch.check;

/**
 * A yes-or-no test that AppLinkResolver uses to choose a link.
 */
public interface AvailabilityCheck {

    boolean isAvailable();
}
