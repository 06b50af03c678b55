/*
 * Maps brand names to colours; EpisodeCellMapper looks entries up by lower-cased master brand
 * title.
 */
package app.ui.episode.cells;

import java.util.Map;

public interface BrandColorsProvider {

    Map<String, BrandColors> getBrandColors();
}
