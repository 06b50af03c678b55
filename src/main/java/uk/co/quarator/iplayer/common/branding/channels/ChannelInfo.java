/*
 * Supplies a brand theme whose colours are held as hex strings and turned into Android colour ints
 * on every getter call through parseHex, which falls back to a per-getter default when a string is
 * null or malformed. Several getters reuse others: the subtitle, title and master brand font
 * colours all come from the episode cell font string, and the grid background falls back to the
 * brand colour. Equality and hashing go through the parsed getters rather than the raw strings, so
 * "#FFFFFF" and "0xffffff" count as the same colour.
 */
package uk.co.quarator.iplayer.common.branding.channels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import app.brand.theme.BrandTheme;
import app.resources.LayoutIds;

public class ChannelInfo implements BrandTheme {
    /**
     * Fallback for unparseable colours; as an ARGB int, 0 is fully transparent black.
     */
    private static final int DEFAULT_HEX_PARSE_RESULT = 0;
    private static final int DEFAULT_EDITORIAL_LABEL_TEXT_COLOUR = 0xffffffff; //white solid alpha
    private static final String HEX_PREFIX = "#";
    private static final String C_STYLE_HEX_PREFIX = "0x";
    private static final int HEX_RADIX = 16;
    private String id;

    private String brandColour;
    private String gridBackgroundColour;
    private String episodeCellFontColour;
    private String livePanelFontColour;
    private String offAirPanelFontColour;
    private String tvGuideHeaderBackgroundColour;
    private String masterbrandBadgeBackgroundColour;
    private String editorialLabelBackgroundColour;
    private String editorialLabelTextColour;


    public ChannelInfo(String id, String brandColour, String gridBackgroundColour, String episodeCellFontColour, String livePanelFontColour, String offAirPanelFontColour, String tvGuideHeaderBackgroundColour, String masterbrandBadgeBackgroundColour, String editorialLabelBackgroundColour, String editorialLabelTextColour) {
        this.id = id;
        this.brandColour = brandColour;
        this.episodeCellFontColour = episodeCellFontColour;
        this.livePanelFontColour = livePanelFontColour;
        this.offAirPanelFontColour = offAirPanelFontColour;
        this.gridBackgroundColour = gridBackgroundColour;
        this.tvGuideHeaderBackgroundColour = tvGuideHeaderBackgroundColour;
        this.masterbrandBadgeBackgroundColour = masterbrandBadgeBackgroundColour;
        this.editorialLabelBackgroundColour = editorialLabelBackgroundColour;
        this.editorialLabelTextColour = editorialLabelTextColour;
    }

    /**
     * Strips an optional "#" or "0x" prefix, parses the rest as base 16 and keeps only the low 24
     * bits as red, green and blue, so a parsed colour is always opaque. For example, "#FF8800"
     * becomes 0xFF8800 and yields red 255, green 136, blue 0. Any exception, including one from a
     * null colour or non-hex text, returns defaultColour instead.
     */
    public static int parseHex(String colour, int defaultColour) {
        try {
            final String hexValue;
            // Only one prefix is stripped and "#" is tested first, so "#0x12" leaves "0x12", which
            // fails to parse and returns the default.
            if (colour.startsWith(HEX_PREFIX)) {
                hexValue = colour.substring(1);
            } else if (colour.startsWith(C_STYLE_HEX_PREFIX)) {
                hexValue = colour.substring(2);
            } else {
                hexValue = colour;
            }
            // Eight-digit text is parsed as a signed int: "7FFF0000" fits and loses its top byte
            // below, while "80FF0000" exceeds Integer.MAX_VALUE, throws, and returns the default.
            int hex = Integer.parseInt(hexValue, HEX_RADIX);
            return Color.rgb((hex >> 16) & 0xFF, (hex >> 8) & 0xFF, (hex) & 0xFF);
        } catch (Exception e) {
            return defaultColour;
        }
    }

    /**
     * Matches any BrandTheme, not only ChannelInfo, by comparing the id and six parsed colours.
     * The grid background and both editorial label colours play no part.
     */
    @Override
    public boolean equals(Object other) {
        if(other instanceof BrandTheme) {
            BrandTheme otherTheme = (BrandTheme) other;
            return (otherTheme.getId().equals(id) &&
                    otherTheme.getBrandColour() == getBrandColour() &&
                    otherTheme.getEpisodeCellFontColour() == getEpisodeCellFontColour() &&
                    otherTheme.getLivePanelFontColour() == getLivePanelFontColour() &&
                    otherTheme.getOffAirPanelFontColour() == getOffAirPanelFontColour() &&
                    otherTheme.getTvGuideHeaderBackgroundColour() == getTvGuideHeaderBackgroundColour() &&
                    otherTheme.getMasterBrandBadgeBackgroundColour() == getMasterBrandBadgeBackgroundColour());
        }
        return false;
    }

    /**
     * Combines the same seven values that equals compares, so equal themes hash alike.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + getBrandColour();
        result = 31 * result + getEpisodeCellFontColour();
        result = 31 * result + getLivePanelFontColour();
        result = 31 * result + getOffAirPanelFontColour();
        result = 31 * result + getTvGuideHeaderBackgroundColour();
        result = 31 * result + getMasterBrandBadgeBackgroundColour();
        return result;
    }

    @Override
    public int getBrandColour() {
        return parseHex(brandColour, DEFAULT_HEX_PARSE_RESULT);
    }

    /**
     * The fallback here is not the brandColour string but the colour resolved from the theme of
     * the given Context, so the result depends on which Context is passed in.
     */
    @Override
    public int getEditorialLabelBackgroundColour(Context context) {
        int brandColour = getBrandColour(context);
        return parseHex(editorialLabelBackgroundColour, brandColour);
    }

    @Override
    public int getEditorialLabelTextColour() {
        // An unset or malformed label text colour gives solid white instead of the transparent
        // default.
        return parseHex(editorialLabelTextColour, DEFAULT_EDITORIAL_LABEL_TEXT_COLOUR);
    }

    @Override
    public int getEpisodeCellFontColour() {
        return parseHex(episodeCellFontColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getEpisodeCellSubtitleFontColor() {
        return getEpisodeCellFontColour();
    }

    @Override
    public int getEpisodeCellTitleFontColour() {
        return parseHex(episodeCellFontColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getGridBackgroundColour() {
        // A null string falls back to the brand colour, but a non-null string that fails to parse
        // gives the transparent default, not the brand colour.
        if (gridBackgroundColour != null) {
            return parseHex(gridBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
        }
        return getBrandColour();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getLivePanelFontColour() {
        return parseHex(livePanelFontColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getMasterBrandBadgeBackgroundColour() {
        return parseHex(masterbrandBadgeBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
    }

    /**
     * Resolves through the title getter, so this too comes from episodeCellFontColour.
     */
    @Override
    public int getMasterBrandFontColor() {
        return getEpisodeCellTitleFontColour();
    }

    @Override
    public int getOffAirPanelFontColour() {
        return parseHex(offAirPanelFontColour, DEFAULT_HEX_PARSE_RESULT);
    }

    @Override
    public int getTvGuideHeaderBackgroundColour() {
        return parseHex(tvGuideHeaderBackgroundColour, DEFAULT_HEX_PARSE_RESULT);
    }

    /**
     * Looks up the single attribute LayoutIds.contentLayout in the theme of the Context and reads
     * it at index 0. It yields 0 when the theme gives no colour for that attribute.
     */
    private int getBrandColour(Context context) {
        int[] attrs = new int[]{LayoutIds.contentLayout};
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);

        int result = ta.getColor(0, DEFAULT_HEX_PARSE_RESULT);

        // Hands the TypedArray back to the framework for reuse; it must not be read after this,
        // which is why the colour is taken first.
        ta.recycle();

        return result;
    }

}
