/*
 * Read-only view of a show's branding: an id plus eight colours as Android colour ints, which
 * KidsShowsBranding derives from hex strings.
 */
package uk.co.quarator.iplayer.kids.configuration.branding.model;

public interface ShowsBranding {

    int getAttributionColour();

    int getDarkBackgroundColour();

    int getDisabledColour();

    int getHighlightColour();

    String getId();

    int getLightBackgroundColour();

    int getMainTextColour();

    int getMasterBrandBadgeBackgroundColour();

    int getSubTextColour();
}
