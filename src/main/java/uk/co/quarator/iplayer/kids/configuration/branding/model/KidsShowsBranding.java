/*
 * Holds one show's branding as the raw colour strings it was given, and turns each string into an
 * Android colour int only when its getter is called, through parseHex. Equality and hashing use
 * the id plus those parsed ints. Two brandings therefore match when their colours decode to the
 * same value, even if the strings are spelled differently. The id is stored and returned
 * unchanged.
 */
package uk.co.quarator.iplayer.kids.configuration.branding.model;

import android.graphics.Color;

import java.io.Serializable;

public class KidsShowsBranding implements ShowsBranding, Serializable {

    /**
     * Checked only after the "#" prefix fails, and the match is case-sensitive. A value starting
     * "0X" keeps its X, fails to parse and gives the default.
     */
    private static final String C_STYLE_HEX_PREFIX = "0x";
    private static final String HEX_PREFIX = "#";
    private static final int HEX_RADIX = 16;
    /**
     * Colour int 0 has zero alpha, so any getter whose string is absent or unreadable yields fully
     * transparent black.
     */
    private static final int DEFAULT_HEX_PARSE_RESULT = 0;

    private String id;
    /**
     * The colour strings are kept unparsed and are decoded again on every getter call, so nothing
     * is cached.
     */
    private String darkBackgroundColour;
    private String lightBackgroundColour;
    private String mainTextColour;
    private String subTextColour;
    private String highlightColour;
    private String disabledColour;
    private String masterbrandBadgeBackgroundColour;
    private String attributionColour;

    public KidsShowsBranding(final String id,
                             final String darkBackgroundColourString,
                             final String lightBackgroundColourString,
                             final String mainTextColourString,
                             final String subTextColourString,
                             final String highlightColourString,
                             final String disabledColourString,
                             final String masterbrandBadgeBackgroundColourString,
                             final String attributionColourString) {
        this.id = id;
        this.darkBackgroundColour = darkBackgroundColourString;
        this.lightBackgroundColour = lightBackgroundColourString;
        this.mainTextColour = mainTextColourString;
        this.subTextColour = subTextColourString;
        this.highlightColour = highlightColourString;
        this.disabledColour = disabledColourString;
        this.masterbrandBadgeBackgroundColour = masterbrandBadgeBackgroundColourString;
        this.attributionColour = attributionColourString;
    }

    /**
     * Strips one leading "#" or "0x" and reads the rest as base 16. The low 24 bits become red,
     * green and blue, and Color.rgb forces alpha to opaque. Example: "#FF8800" reads as 0xFF8800,
     * giving red 255, green 136 and blue 0, which returns 0xFFFF8800. A null string throws inside
     * the try and returns defaultColor.
     */
    public static int parseHex(final String hex, final int defaultColor) {
        int result = defaultColor;

        try {
            final String hexValue;
            if (hex.startsWith(HEX_PREFIX)){
                hexValue = hex.substring(1);
            } else if (hex.startsWith(C_STYLE_HEX_PREFIX)) {
                hexValue = hex.substring(2);
            } else{
                hexValue = hex;
            }

            // An eight-digit value whose first digit is 8 or above, such as "FF112233", exceeds
            // Integer.MAX_VALUE and throws, so it falls back to the default. Shorter values are
            // accepted, and any bits above 24 are dropped by the masks.
            int hexInteger = Integer.parseInt(hexValue, HEX_RADIX);
            result = Color.rgb((hexInteger >> 16) & 0xFF, (hexInteger >> 8) & 0xFF, hexInteger & 0xFF);
        } catch (Exception e) {
            // missing or unparseable values fall back to the default colour
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // Accepts any ShowsBranding, not only this class. It compares the id with equals and all
        // eight colours as parsed ints, so "#ff0000" and "0xFF0000" count as the same colour.
        if (o instanceof ShowsBranding) {
            ShowsBranding brand = (ShowsBranding) o;
            if (brand.getId().equals(id) &&
                    brand.getDarkBackgroundColour() == getDarkBackgroundColour() &&
                    brand.getLightBackgroundColour() == getLightBackgroundColour() &&
                    brand.getDisabledColour() == getDisabledColour() &&
                    brand.getHighlightColour() == getHighlightColour() &&
                    brand.getMainTextColour() == getMainTextColour() &&
                    brand.getSubTextColour() == getSubTextColour() &&
                    brand.getMasterBrandBadgeBackgroundColour() == getMasterBrandBadgeBackgroundColour() &&
                    brand.getAttributionColour() == getAttributionColour()) {
                isEqual = true;
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Mixes the id with the same eight parsed colours that equals compares, so equal
        // KidsShowsBranding objects hash alike. A null id contributes 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + getDarkBackgroundColour();
        result = 31 * result + getLightBackgroundColour();
        result = 31 * result + getDisabledColour();
        result = 31 * result + getHighlightColour();
        result = 31 * result + getMainTextColour();
        result = 31 * result + getSubTextColour();
        result = 31 * result + getMasterBrandBadgeBackgroundColour();
        result = 31 * result + getAttributionColour();
        return result;
    }

    /**
     * Each colour getter reparses its own string and returns 0 when the string is absent or
     * unreadable.
     */
    @Override
    public int getAttributionColour() {
        return parseHex(attributionColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getDarkBackgroundColour() {
        return parseHex(darkBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getDisabledColour() {
        return parseHex(disabledColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getHighlightColour() {
        return parseHex(highlightColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getLightBackgroundColour() {
        return parseHex(lightBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getMainTextColour() {
        return parseHex(mainTextColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getMasterBrandBadgeBackgroundColour() {
        return parseHex(masterbrandBadgeBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getSubTextColour() {
        return parseHex(subTextColour, DEFAULT_HEX_PARSE_RESULT);
    }
}
