/*
 * Binds a SearchCellModel to a SearchCellFactory view holder. It loads the image, sets the title,
 * count label and subtitle, and makes a click on the row run the Action given at construction.
 */
package app.search.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringResources;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class SearchCellBinder implements CellBinder {

    private Context context;
    private Action clickHandler;

    public SearchCellBinder(Action clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void bind(final RecyclerView.ViewHolder holder, CellViewModel model) {

        // Both casts require the holder to come from SearchCellFactory and the model to be a
        // SearchCellModel, as ProgrammeCellMapper produces.
        final SearchCellFactory.ViewHolder searchHolder = (SearchCellFactory.ViewHolder) holder;
        SearchCellModel searchCellModel = (SearchCellModel) model;
        // The context is taken from the bound view here and formatCount depends on it, so
        // formatCount must run after this line.
        context = searchHolder.getItemView().getContext();

        new PicassoImageLoader().loadIntoAspectFit(searchCellModel.getImageUrl(), searchHolder.getImage());
        String count = formatCount(searchCellModel.getCount());

        searchHolder.getTitle().setText(searchCellModel.getTitle());
        searchHolder.getLabel().setText(count);
        searchHolder.getSubtitle().setText(searchCellModel.getSubtitle());

        searchHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.run();
            }
        });
    }

    private String formatCount(int count) {
        // Counts above 1 use the plural string, and 0 or 1 use the singular. For example, a count
        // of 3 fills the plural format with 3.
        String format = context.getString(count > 1 ? StringResources.searchCellCountPlural : StringResources.searchCellCountSingular);
        String formattedText = String.format(format, count);
        return formattedText;
    }
}
