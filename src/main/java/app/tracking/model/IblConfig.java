/*
 * Getters for content endpoints as plain strings, plus two flags. Nothing here joins or checks the
 * values, so callers build the full URLs. The flags sit beside their alternative URLs, but the
 * interface does not tie them together.
 */
package app.tracking.model;

/**
 * The content (IBL) URLs and URL templates from the endpoints and config documents.
 */
public interface IblConfig {
    String getCategories();

    String getSearchUrl();

    boolean useAlternativeUrl();

    String getAlternativeUrlTemplate();

    String getHomeHighlights();

    String getBaseUrl();

    String getEpisodeRequestUrl();

    String getImageBaseUrl();

    String getLogoUrlTemplate();

    String getScheduleUrlTemplate();

    String getUrlTemplate();

    String getSuffix();

    String getGroupEpisodesUrl();

    boolean useAlternativeGroupEpisodesUrl();

    String getAlternativeGroupEpisodesUrl();

    String getPromotions();

    String getRecommendedEpisodes();

    String getIblGraphQLEndpoint();
}
