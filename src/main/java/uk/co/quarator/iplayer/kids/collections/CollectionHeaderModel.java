/*
 * Holds the texts and colours a collection header shows. The title, subtitle, their colours and
 * the background colour are fixed at construction.
 */
package uk.co.quarator.iplayer.kids.collections;

public class CollectionHeaderModel {

    private final String title;
    private final int titleColor;
    private final String subtitle;
    private final int subtitleColor;
    private final int backgroundColor;
    /**
     * These fields are not set by the constructor, so the badge text starts as null, which
     * CollectionHeaderBinder treats as no badge.
     */
    private String badgeText;
    private int badgeTextColor;

    public CollectionHeaderModel(String title, int titleColor, String subtitle, int subtitleColor, int backgroundColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.backgroundColor = backgroundColor;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }

}
