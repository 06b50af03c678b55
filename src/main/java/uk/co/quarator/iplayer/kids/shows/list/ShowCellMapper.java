/*
 * Builds the text cell model for a section header. The label is both the shown text and the key
 * for the id, and the span, typeface, size and colours come from what was passed to the
 * constructor.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import app.cells.CellModel;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style.TextCellStyle;

public class ShowCellMapper implements CellViewModelMapper<ShowListItem, CellModel> {
    private TextCellStyle cellStyle;
    private IdGenerator idGenerator;
    private CellViewModel.CELL_SPAN cellSpan;

    public ShowCellMapper(TextCellStyle cellStyle, IdGenerator idGenerator, CellViewModel.CELL_SPAN cellSpan) {
        this.cellStyle = cellStyle;
        this.idGenerator = idGenerator;
        this.cellSpan = cellSpan;
    }

    @Override
    public CellModel map(ShowListItem item) {
        // Every item passed here must be a HeaderListItem, or the cast throws ClassCastException;
        // the presenter registers this mapper only for that class.
        HeaderListItem headerListItem = (HeaderListItem) item;
        CellModel showCellViewModel = new CellModel();
        // The header label is the key handed to the id generator, which the presenter shares with
        // the programme mapper.
        showCellViewModel.setItemId(idGenerator.generateId(headerListItem.getHeader()));
        showCellViewModel.setText(headerListItem.getHeader());
        showCellViewModel.setSpan(cellSpan);
        showCellViewModel.setTypeface(cellStyle.getTypeface());
        showCellViewModel.setTextSize(cellStyle.getTextSize());
        showCellViewModel.setBackgroundColor(cellStyle.getBackgroundColour());
        showCellViewModel.setTextColor(cellStyle.getTextColour());
        return showCellViewModel;
    }

}
