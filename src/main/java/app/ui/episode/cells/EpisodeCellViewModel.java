/*
 * Holds the data for one episode cell as EpisodeCellMapper built it and EpisodeCellBinder reads
 * it: the id and span the RecyclerView toolkit needs, four CellLabels, an image key and an int
 * index slot. The mapper fills that slot with a colour, which the binder uses for the focus
 * background. All fields are final and set once in the constructor.
 */
package app.ui.episode.cells;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class EpisodeCellViewModel implements CellViewModel {
    private final CELL_SPAN span;
    private final CellLabel title;
    private final CellLabel subtitle;
    private final CellLabel category;
    private final CellLabel label;
    /**
     * Boxed, and unboxed by getId, so a null id throws there.
     */
    private final Long cellId;
    /**
     * An image URL, passed to the image loader by the binder.
     */
    private final String key;
    private final int index;
    private final boolean available;
    private final int columns;

    public EpisodeCellViewModel(Long cellId,
                                CELL_SPAN cellSpan,
                                CellLabel title,
                                CellLabel subtitle,
                                CellLabel category,
                                CellLabel label,
                                int index,
                                String key,
                                boolean available,
                                int columns) {

        this.span = cellSpan;
        this.key = key;
        this.cellId = cellId;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.label = label;
        this.index = index;
        this.available = available;
        this.columns = columns;
    }

    @Override
    public long getId() {
        // Auto-unboxing: throws NullPointerException if cellId is null.
        return cellId;
    }

    @Override
    public CELL_SPAN getCellSpan() {
        return span;
    }

    public CellLabel getCategory() {
        return category;
    }

    public CellLabel getSubtitle() {
        return subtitle;
    }

    public String getKey() {
        return key;
    }

    public CellLabel getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public CellLabel getTitle() {
        return title;
    }


}
