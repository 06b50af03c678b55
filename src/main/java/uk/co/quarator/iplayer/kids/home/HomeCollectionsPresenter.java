/*
 * Builds episode launch actions around the stored context. createClickAction wraps the given
 * programme and that context in a StackedEpisodeLaunchAction, and createCellFactory wraps them in
 * a StackedEpisodeLauncher. StackedEpisodeLaunchAction casts its context to Activity when run, so
 * this presenter needs an Activity context for the click action to work.
 */
package uk.co.quarator.iplayer.kids.home;

import android.content.Context;

import java.util.List;

import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.PromotedItem;
import uk.co.quarator.iplayer.kids.collections.StackedEpisodeLauncher;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public class HomeCollectionsPresenter implements HomeCollectionsListener {

    private Context context;

    public HomeCollectionsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public StreamAction createItemAction(PromotedItem item) {
        return new StreamAction() {
            @Override
            public void run() {
            }
        };
    }

    @Override
    public StreamAction createClickAction(List<Identifiable> items, Programme programme) {
        return new StackedEpisodeLaunchAction(context, programme);
    }

    @Override
    public StreamAction createCellFactory(List<Identifiable> items, Programme programme) {
        return new StackedEpisodeLauncher(context, programme);
    }

    @Override
    public void onCollectionsReady(List<Identifiable> collections, IblCollection collection) {
    }

}
