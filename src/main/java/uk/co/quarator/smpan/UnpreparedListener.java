/*
 * Callback for SMPFacade.addUnpreparedListener; onUnprepared takes no arguments.
 */
package uk.co.quarator.smpan;

public interface UnpreparedListener {
    void onUnprepared();
}
