/*
 * Fills a cached programme cell from its view model and wires taps to a single click handler. Both
 * constructors end up holding one Action, which every bound cell runs when tapped, whatever model
 * it shows.
 */
package app.ui.cells.programme;

import android.view.View;

import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public class ProgrammeCellBinder implements CellBinder<CellViewHolderFactory.CellViewHolder, ProgrammeCellViewModel> {

    private Action clickHandler;

    /**
     * Wraps the toolkit StreamAction as an Action so both constructors share one handler.
     */
    public ProgrammeCellBinder(final StreamAction runnable) {
        this(new Action() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public ProgrammeCellBinder(final Action clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void bind(CellViewHolderFactory.CellViewHolder holder, ProgrammeCellViewModel model) {
        new PicassoImageLoader().loadIntoAspectFit(model.getImageUrl(), holder.getImageView());
        holder.getTitleView().setText(model.getTitle());
        holder.getSubtitleView().setText(model.getSubtitle());
        // The label appears, upper-cased, only for a non-empty promotion; otherwise it is GONE so
        // it takes no space in the layout.
        if (model.getPromotion() != null && !model.getPromotion().isEmpty()) {
            holder.getLabelView().setText(model.getPromotion().toUpperCase());
            holder.getLabelView().setVisibility(View.VISIBLE);
        } else {
            holder.getLabelView().setVisibility(View.GONE);
        }
        // getPlayable is unboxed here, so the model must have playable set. Playable cells hide
        // the overlay with INVISIBLE, which keeps its space, and other cells show it.
        if (model.getPlayable()) {
            holder.getOverlayView().setVisibility(View.INVISIBLE);
        } else {
            holder.getOverlayView().setVisibility(View.VISIBLE);
        }

        // A fresh listener replaces the previous one each time a recycled holder is rebound.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clickHandler.run();
            }
        });
    }
}
