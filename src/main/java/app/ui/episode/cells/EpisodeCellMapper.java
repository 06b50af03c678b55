/*
 * Turns each Programme in a stream into an EpisodeCellViewModel for a single-span cell, building
 * coloured CellLabels for title, subtitle, category and editorial label. Colours come from two
 * sources: per-brand colours looked up by master brand title, and theme colours from BrandTheme,
 * which is the fallback when no brand entry exists.
 */
package app.ui.episode.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.brand.theme.BrandTheme;
import uk.co.quarator.iplayer.common.ibl.model.IblLabels;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

public class EpisodeCellMapper implements CellViewModelMapper<Identifiable, EpisodeCellViewModel> {
    private final IdGenerator idConverter;
    private final BrandColorsProvider brandColorsProvider;
    private final BrandTheme fontColors;
    private final Context context;
    private final int columnCount;

    public EpisodeCellMapper(IdGenerator idConverter,
                             BrandColorsProvider brandColorsProvider,
                             BrandTheme fontColors,
                             Context context,
                             int columns) {
        this.idConverter = idConverter;
        this.brandColorsProvider = brandColorsProvider;
        this.fontColors = fontColors;
        this.context = context;
        this.columnCount = columns;
    }

    /**
     * With no brand entry the background stays unset, and the binder then paints it transparent.
     */
    private OptionalColor backgroundColorOf(BrandColors brandColors) {
        return brandColors == null ? OptionalColor.UNSET : OptionalColor.withColor(brandColors.getBackgroundColor());
    }

    private CellLabel buildCategory(Programme programme) {
        return buildCategoryCell(programme);
    }

    /**
     * Text and background colours come from the same single brand lookup.
     */
    private CellLabel buildCell(Programme programme,String label) {
        BrandColors brandColors = brandInfoOf(programme);
        return new CellLabel(label, textColorOf(brandColors), backgroundColorOf(brandColors));
    }

    private OptionalColor textColorOf(BrandColors brandColors) {
        // Text colour is always set: the brand's own colour, or else the theme's master brand font
        // colour.
        return brandColors == null ? OptionalColor.withColor(fontColors.getMasterBrandFontColor()) : OptionalColor.withColor(brandColors.getTextColor());
    }

    private CellLabel buildCategoryCell(Programme programme) {
        return buildCell(programme, programme.getLabels().getCategory());
    }

    private CellLabel buildSubtitle(Programme programme) {
        // The subtitle only gets a text colour, with no background.
        return new CellLabel(programme.getSubtitle(), OptionalColor.withColor(fontColors.getEpisodeCellSubtitleFontColor()), OptionalColor.UNSET);
    }

    /**
     * Time wins over editorial, and the result is upper-cased in the default locale. For example,
     * time "10pm" gives "10PM" whatever the editorial; an empty time with editorial "last chance"
     * gives "LAST CHANCE"; null labels or both empty give null, which CellLabel treats as no text.
     */
    public static String formatLabelText(IblLabels iblLabels) {

        String result = null;

        if(iblLabels != null) {
            String time = iblLabels.getTime();
            if (time != null && !time.isEmpty()){
                result = time.toUpperCase();
            } else {
                String editorial = iblLabels.getEditorial();
                if(!TextUtils.isEmpty(editorial)) {
                    result = editorial.toUpperCase();
                }
            }
        }
        return result;
    }
    private CellLabel buildEditorialLabel(Programme programme) {
        // The editorial label always has both colours set, even when its text is null and it ends
        // up hidden.
        return new CellLabel(
                formatLabelText(programme.getLabels()),
                OptionalColor.withColor(fontColors.getEditorialLabelTextColour()),
                OptionalColor.withColor(fontColors.getEditorialLabelBackgroundColour(context)));
    }


    private BrandColors brandInfoOf(Programme programme) {
        // The key is lower-cased, so "One" and "one" find the same entry; a title with no entry
        // yields null.
        return brandColorsProvider.getBrandColors().get(programme.getMasterBrandTitle().toLowerCase());
    }

    private int dimmedSubtitleColor() {
        int showSubtitledContentColor = fontColors.getEpisodeCellSubtitleFontColor();
        // Keeps the subtitle colour's RGB but sets alpha to 51 of 255, about 20% opacity; for
        // example, 0xFFFFFFFF becomes 0x33FFFFFF.
        return Color.argb(51, Color.red(showSubtitledContentColor), Color.green(showSubtitledContentColor), Color.blue(showSubtitledContentColor));

    }

    private CellLabel buildTitle(Programme programme) {
        return new CellLabel(programme.getTitle(), OptionalColor.withColor(fontColors.getEpisodeCellTitleFontColour()), OptionalColor.UNSET);
    }

    private Long idOf(Programme programme) {
        // Converts the programme id into the long id the cell reports from getId.
        return idConverter.generateId(programme.getId());
    }

    @Override
    public EpisodeCellViewModel map(Identifiable identifiable) {
        // Any Identifiable that is not a Programme throws ClassCastException here.
        Programme programme = (Programme) identifiable;
        // By constructor position, dimmedSubtitleColor fills index, the display image URL fills
        // key, and isSubtitled fills available.
        return new EpisodeCellViewModel(idOf(programme),
                CellViewModel.CELL_SPAN.SINGLE,
                buildTitle(programme),
                buildSubtitle(programme),
                buildCategory(programme),
                buildEditorialLabel(programme),
                dimmedSubtitleColor(),
                programme.getDisplayImageUrl(),
                programme.isSubtitled(),
                this.columnCount);
    }

    public static boolean hasValue(String imageUrl) {
        // Only null counts as missing; an empty string passes.
        return imageUrl != null;
    }
}
