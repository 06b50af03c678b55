/*
 * Builds a CollectionBranding from a BrandTheme. The toolbar and text colours are captured when
 * the factory is made, and the remaining colours are read from the theme each time createBranding
 * runs. withoutToolbarColour replaces the toolbar colour with white, and it must be called before
 * createBranding to have any effect.
 */
package uk.co.quarator.iplayer.common.collections;

import android.content.Context;
import android.graphics.Color;

import app.brand.theme.BrandTheme;

public class CollectionBrandingFactory {

    private BrandTheme collection;
    private int toolbarColour;
    private int textColour;
    private Context context;

    public CollectionBrandingFactory(BrandTheme collection, Context context) {
        this.collection = collection;
        this.toolbarColour = collection.getGridBackgroundColour();
        this.textColour = collection.getEpisodeCellFontColour();
        this.context = context;
    }

    public CollectionBranding createBranding() {
        return new CollectionBranding(collection.getId(),
                collection.getGridBackgroundColour(),
                textColour,
                collection.getEpisodeCellTitleFontColour(),
                collection.getEpisodeCellSubtitleFontColor(),
                toolbarColour,
                collection.getEditorialLabelTextColour(),
                collection.getEditorialLabelBackgroundColour(context));

    }

    /**
     * Mutates this factory and returns it for chaining, so every later createBranding call also
     * gets a white toolbar.
     */
    public CollectionBrandingFactory withoutToolbarColour() {
        this.toolbarColour = Color.WHITE;
        return this;
    }
}
