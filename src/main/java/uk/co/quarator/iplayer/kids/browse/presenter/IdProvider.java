/*
 * Supplies the id of the selected item, which RowPresenter uses to re-highlight rows.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

public interface IdProvider {

    String getId();

}
