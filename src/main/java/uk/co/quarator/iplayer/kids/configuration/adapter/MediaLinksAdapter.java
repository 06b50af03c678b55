package uk.co.quarator.iplayer.kids.configuration.adapter;

import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider;
import app.tracking.model.IblConfig;

/**
 * URL getters read the ibl section of the current configuration at call time. Replacing it via
 * setConfig affects the next lookup, with no caching in between.
 */
public class MediaLinksAdapter implements IblConfig, ConfigProvider {

  private Configuration configuration;

  @Override
  public String getCategories() {
    return configuration.getIbl().getCategories();
  }

  @Override
  public String getSearch() {
    return configuration.getIbl().getSearch();
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public String getChannels() {
    return configuration.getIbl().getChannels();
  }

  @Override
  public String getEpisodes() {
    return configuration.getIbl().getEpisodes();
  }

  @Override
  public String getHighlights() {
    return configuration.getIbl().getChannels();
  }

  @Override
  public String getMasterbrandImages() {
    return configuration.getIbl().getMasterbrandImages();
  }

  @Override
  public String getRecommendations() {
    return configuration.getIbl().getRecommendations();
  }

  @Override
  public String getProgrammeEpisodes() {
    return configuration.getIbl().getProgrammeEpisodes();
  }

  @Override
  public String getCollectionEpisodes() {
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
  public void setConfig(Configuration config) {
    this.configuration = config;
  }
}
