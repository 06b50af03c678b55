/*
 * Maps each programme in a collection to a CollectionItemViewModel, applying a
 * CollectionBranding's colours to its labels. map casts the incoming Identifiable to Programme,
 * builds the title, subtitle and optional master-brand labels, and derives the editorial label and
 * its visibility. It also computes a translucent overlay colour and, for POPULAR collections,
 * numbers the item by its place in collectionElements. The element list and type are fixed per
 * factory, so the factory must be given the same list the items come from.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.graphics.Color;

import app.ui.episode.cells.CellLabel;
import app.ui.episode.cells.EpisodeCellMapper;
import app.ui.episode.cells.OptionalColor;

import java.util.List;

import uk.co.quarator.iplayer.common.collections.CollectionBranding;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class CollectionItemViewModelFactory implements CellViewModelMapper<Identifiable, CollectionItemViewModel> {

    private IdGenerator idGenerator;
    private CollectionBranding branding;
    private List<Identifiable> collectionElements;
    private Collection.CollectionType collectionType;

    private boolean showMasterBrandTitle;

    public CollectionItemViewModelFactory(IdGenerator idGenerator, Collection.CollectionType collectionType,
                                          List<Identifiable> collectionElements, CollectionBranding branding, boolean showMasterBrandTitle) {

        this.idGenerator = idGenerator;
        this.collectionType = collectionType;
        this.collectionElements = collectionElements;
        this.branding = branding;
        this.showMasterBrandTitle = showMasterBrandTitle;
    }

    @Override
    public CollectionItemViewModel map(Identifiable model) {
        // Every element must be a Programme; any other Identifiable makes this cast throw
        // ClassCastException.
        Programme programme = (Programme) model;
        CollectionItemViewModel viewModel = new CollectionItemViewModel();

        viewModel.setId(idGenerator.generateId(programme.getId()));

        // When showMasterBrandTitle is false, the label gets null text instead of the programme's
        // master-brand title, and no branding text colour is attached.
        viewModel.setMasterBrandTitle(showMasterBrandTitle ? new CellLabel(programme.getMasterBrandTitle(), OptionalColor.withColor(branding.getBrandingTextColor()), null) : new CellLabel(null));

        viewModel.setTitle(new CellLabel(programme.getTitle(), OptionalColor.withColor(branding.getBrandingTextTitleColor()), null));

        viewModel.setSubtitle(new CellLabel(programme.getSubtitle(), OptionalColor.withColor(branding.getBrandingTextSubtitleColor()), null));

        String labelTextCandidate = EpisodeCellMapper.formatLabelText(programme.getLabels());
        viewModel.setEditorialLabel(labelTextCandidate);
        viewModel.setEditorialLabelVisible(EpisodeCellMapper.hasValue(labelTextCandidate));

        viewModel.setBranded(programme.isSubtitled());

        viewModel.setEditorialLabelTextColour(branding.getBrandingEditorialTextColor());
        viewModel.setEditorialLabelBackgroundColour(branding.getBrandingEditorialBackgroundColor());
        viewModel.setBranded(programme.isSubtitled());
        // Uses the same 20% alpha overlay as collection cells, taken from the branding subtitle
        // colour; for example, 0xFF336699 gives 0x33336699.
        viewModel.setOverlayColour(Color.argb(51, Color.red(branding.getBrandingTextSubtitleColor()), Color.green(branding.getBrandingTextSubtitleColor()), Color.blue(branding.getBrandingTextSubtitleColor())));

        viewModel.setPopular(false);
        if (collectionType == Collection.CollectionType.POPULAR) {
            // indexOf uses equals and returns the first match. So the third element gets 3,
            // duplicates share the first one's number, and an element not in the list gets 0
            // because indexOf returns -1.
            int position = collectionElements.indexOf(model) + 1;
            viewModel.setPosition(position);
            viewModel.setPopular(true);
        }

        viewModel.setImageUrl(programme.getImageUrl());
        return viewModel;
    }
}
