/*
 * Maps a Programme2 into a SearchCellModel. The id, count and title come from the programme, and
 * the image and subtitle come from its first item.
 */
package app.search.ui;

import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class ProgrammeCellMapper implements CellViewModelMapper {

    private IdGenerator idMapper;

    public ProgrammeCellMapper(IdGenerator idMapper) {
        this.idMapper = idMapper;
    }

    @Override
    public CellViewModel map(Object element) {

        // Only Programme2 elements may be passed here; anything else throws ClassCastException.
        Programme2 programme = (Programme2) element;

        SearchCellModel cell = new SearchCellModel();
        // IdGenerator turns the programme id into the long row id.
        cell.setId(idMapper.generateId(programme.getId()));
        // The programme's item list must not be empty, or get(0) throws IndexOutOfBoundsException.
        cell.setImageUrl(programme.getItems().get(0).getImageUrl());
        cell.setCount(programme.getCount());
        cell.setTitle(programme.getTitle());
        cell.setSubtitle(programme.getItems().get(0).getSubtitle());
        return cell;
    }
}
