package uk.co.quarator.iplayer.kids.shows;

/**
 * What a channel tab shows: its title (also its spoken description), where it sits in the strip
 * and its background colour.
 */
public class TabState {
    private final String title;
    private final boolean first;
    private final boolean last;
    private final int color;

    public TabState(String title, boolean first, boolean last, int color) {
        this.title = title;
        this.first = first;
        this.last = last;
        this.color = color;
    }

    public String getContentDescription() {
        return title;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public int getColor() {
        return color;
    }
}
