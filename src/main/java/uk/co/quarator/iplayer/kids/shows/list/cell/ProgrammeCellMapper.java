/*
 * Turns a programme list entry into a ProgrammeCellViewModel. Id, title, count and image come from
 * the programme; background, colours and typeface come from the cell style.
 */
package uk.co.quarator.iplayer.kids.shows.list.cell;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.kids.shows.list.ProgrammeListItem;
import uk.co.quarator.iplayer.kids.ui.CellStyle;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class ProgrammeCellMapper implements CellViewModelMapper<ProgrammeListItem, ProgrammeCellViewModel> {

    private IdGenerator idGenerator;
    private CellStyle uiConfig;

    public ProgrammeCellMapper(CellStyle uiConfig, IdGenerator idGenerator) {
        this.uiConfig = uiConfig;
        this.idGenerator = idGenerator;
    }

    @Override
    public ProgrammeCellViewModel map(ProgrammeListItem programmeListItem) {

        Programme2 programme = programmeListItem.getProgramme();
        ProgrammeCellViewModel viewModel = new ProgrammeCellViewModel();
        viewModel.setItemId(idGenerator.generateId(programme.getId()));
        viewModel.setTitle(programme.getTitle());
        // The image comes from the first item, cast to Programme. The item list must not be empty,
        // and the grouper only creates programme entries when it has at least one item.
        viewModel.setImageUrl(((Programme) programme.getItems().get(0)).getImageUrl());
        // A count of 1 hides the count in the binder and a count of 2 shows it. countText is the
        // plain number, so 2 becomes "2".
        viewModel.setMultipleEpisodes(programme.getCount() > 1);
        viewModel.setCountText("" + programme.getCount());
        viewModel.setBackground(uiConfig.getBackground());
        viewModel.setMainTextColor(uiConfig.getMainTextColour());
        viewModel.setEpisodesTextColor(uiConfig.getSubTextColour());
        viewModel.setTitleTypeface(uiConfig.getTypeface());

        return viewModel;
    }
}
