/*
 * Supplies the RowView that RowPresenter builds each ItemRow around.
 */
package uk.co.quarator.iplayer.kids.browse.view;

public interface RowViewProvider {

    RowView getRowView();

}
