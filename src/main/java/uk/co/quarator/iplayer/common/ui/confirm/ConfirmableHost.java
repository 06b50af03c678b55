/*
 * Contract for a host that takes a Confirmable through attach.
 */
package uk.co.quarator.iplayer.common.ui.confirm;

public interface ConfirmableHost {

    public void attach(Confirmable confirmable);

}
