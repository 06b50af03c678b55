/*
 * Plain view model for one search row, filled by ProgrammeCellMapper and read by SearchCellBinder.
 */
package app.search.ui;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class SearchCellModel implements CellViewModel{

    private String imageUrl;
    private int count;
    private String title;
    private String subtitle;
    private long id;

    @Override
    public CELL_SPAN getCellSpan() {
        // Every search row takes a single span.
        return CELL_SPAN.SINGLE;
    }

    @Override
    public long getId() {
        // This is the long id ProgrammeCellMapper got from IdGenerator for the programme id.
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
