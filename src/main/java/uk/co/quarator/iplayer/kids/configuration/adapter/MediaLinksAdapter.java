/*
 * Maps the IBL section of the configuration onto the IblConfig endpoint getters, one configured
 * string per getter. Several getters share a source: getBaseUrl and getAlternativeUrlTemplate both
 * return the channels value, getImageBaseUrl and getLogoUrlTemplate return the masterbrand images,
 * getEpisodeRequestUrl and getHomeHighlights return episodes, and getGroupEpisodesUrl and
 * getAlternativeGroupEpisodesUrl return collection episodes. Both use-alternative switches are
 * fixed at false. Each getter rereads the stored configuration, which setConfig must supply first.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import app.tracking.model.IblConfig;

public class MediaLinksAdapter implements IblConfig, ConfigProvider {

  private Configuration configuration;

  @Override
  public String getCategories() {
    return configuration.getIbl().getCategories();
  }

  @Override
  public String getSearchUrl() {
    return configuration.getIbl().getSearch();
  }

  @Override
  public boolean useAlternativeUrl() {
    // This value is constant and is not taken from the configuration.
    return false;
  }

  @Override
  public String getBaseUrl() {
    return configuration.getIbl().getChannels();
  }

  @Override
  public String getEpisodeRequestUrl() {
    return configuration.getIbl().getEpisodes();
  }

  @Override
  public String getAlternativeUrlTemplate() {
    return configuration.getIbl().getChannels();
  }

  @Override
  public String getImageBaseUrl() {
    return configuration.getIbl().getMasterbrandImages();
  }

  @Override
  public String getScheduleUrlTemplate() {
    // The schedule template comes from the recommendations entry.
    return configuration.getIbl().getRecommendations();
  }

  @Override
  public String getUrlTemplate() {
    return configuration.getIbl().getProgrammeEpisodes();
  }

  @Override
  public String getGroupEpisodesUrl() {
    return configuration.getIbl().getCollectionEpisodes();
  }

  @Override
  public String getHomeHighlights() {
    return configuration.getIbl().getEpisodes();
  }

  @Override
  public String getPromotions() {
    return configuration.getIbl().getPromotions();
  }

  @Override
  public String getRecommendedEpisodes() {
      return configuration.getIbl().getRecommendedEpisodes();
  }

  @Override
  public String getLogoUrlTemplate() {
    return configuration.getIbl().getMasterbrandImages();
  }

  @Override
  public String getSuffix() {
    // The suffix is the configured IBL key.
    return configuration.getIbl().getIblKey();
  }

  @Override
  public boolean useAlternativeGroupEpisodesUrl() {
    return false;
  }

  @Override
  public String getAlternativeGroupEpisodesUrl() {
    return configuration.getIbl().getCollectionEpisodes();
  }

  @Override
  public String getIblGraphQLEndpoint() {
    return configuration.getIbl().getGraphQl();
  }

  @Override
  public void setConfig(Configuration config) {
    this.configuration = config;
  }
}
