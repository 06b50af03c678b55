/*
 * Maps an event type, category, action and label to a LicenseResult.
 */
package uk.co.quarator.smpan.eventfactory;

import uk.co.quarator.smpan.LicenseResult;

public interface EventFactory {

    LicenseResult createEvent(String eventType, String category, String action, String label);
}
