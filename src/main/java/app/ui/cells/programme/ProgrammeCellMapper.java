/*
 * Converts a promoted feed item into the view model that the programme cell binder reads. map
 * copies the title, subtitle, URL and standard image, and derives the cell ID through the
 * IdGenerator. It marks the item unplayable when its URL starts with a fixed prefix, and keeps the
 * promotion raw while the metadata label gets the upper-cased form from formatPromotion.
 */
package app.ui.cells.programme;

import android.text.TextUtils;

import app.ui.episode.cells.CellLabel;
import app.ui.episode.cells.OptionalColor;

import uk.co.quarator.iplayer.common.ibl.model.IblPromotionLabels;
import uk.co.quarator.iplayer.common.model.PromotedItem;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class ProgrammeCellMapper implements CellViewModelMapper<PromotedItem, ProgrammeCellViewModel> {

    private IdGenerator idConverter;
    private int imageWidth;
    private int imageHeight;

    public ProgrammeCellMapper(final IdGenerator idConverter, final int imageWidth, final int imageHeight) {
        this.idConverter = idConverter;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Returns the promotion upper-cased, or null when labels are absent or the promotion is null
     * or empty; for example "new" becomes "NEW".
     */
    public static String formatPromotion(final IblPromotionLabels labels) {
        if (labels != null) {
            String promotion = labels.getPromotion();
            if (promotion != null && !TextUtils.isEmpty(promotion)) {
                return promotion.toUpperCase();
            }
        }
        return null;
    }

    private CellLabel buildMetadata(final PromotedItem item) {
        return new CellLabel(formatPromotion(item.getLabels()), OptionalColor.withColor(this.imageHeight), OptionalColor.withColor(this.imageWidth));
    }

    @Override
    public ProgrammeCellViewModel map(final PromotedItem item) {
        // Example: a URL starting with the prefix gives isNotAvailable true and playable false;
        // any other URL makes the cell playable.
        boolean
                isNotAvailable =
                item.getUrl().startsWith("bbciplayer");

        ProgrammeCellViewModel viewModel = new ProgrammeCellViewModel();
        viewModel.setCellId(idConverter.generateId(item.getId()));
        viewModel.setImageUrl(item.getImages().getStandard());
        viewModel.setTitle(item.getTitle());
        viewModel.setSubtitle(item.getSubtitle());
        viewModel.setUrl(item.getUrl());
        viewModel.setPlayable(!isNotAvailable);
        IblPromotionLabels labels = item.getLabels();
        String promotion = labels != null ? labels.getPromotion() : null;
        // Promotion stays null when absent, which the binder treats as no label.
        if (promotion != null) {
            viewModel.setPromotion(promotion);
        }
        viewModel.setMetadata(buildMetadata(item));

        return viewModel;
    }
}
