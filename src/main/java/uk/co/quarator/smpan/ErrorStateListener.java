/*
 * Callback given the SmpError of an error state, then told when that state is left.
 */
package uk.co.quarator.smpan;

import uk.co.quarator.smpan.playrequest.errors.SmpError;

public interface ErrorStateListener {
    void error(SmpError smpError);

    void leavingError();
}
