/*
 * Copies a CellModel's text, colours, typeface and size onto a text cell's views; the size is
 * applied in raw pixels, and the text also serves as the accessibility content description.
 */
package app.cells;

import android.util.TypedValue;


public class CellBinder implements uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder<TextCellFactory.TextCellViewHolder, CellModel> {
    @Override
    public void bind(TextCellFactory.TextCellViewHolder viewHolder, CellModel viewModel) {
        viewHolder.getTitleView().setText(viewModel.getText());
        viewHolder.getView().setBackgroundColor(viewModel.getBackgroundColor());
        viewHolder.getTitleView().setTextColor(viewModel.getTextColor());
        viewHolder.getTitleView().setTypeface(viewModel.getTypeface());
        viewHolder.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.getTextSize());
        viewHolder.getTitleView().setContentDescription(viewModel.getText());
    }
}
