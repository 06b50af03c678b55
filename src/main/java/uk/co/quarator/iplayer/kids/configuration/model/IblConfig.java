/*
 * Holds twelve strings given to the constructor and hands each back through one getter, unchanged
 * and without checks or defaults.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

/**
 * The content URLs from the endpoints document, with the IBL key, GraphQL endpoint and next
 * episode URL from the config document. The home highlights URL is read as the promotions and the
 * next episode URL as the recommended episodes.
 */
public class IblConfig {
    /**
     * Every field is final and set only in the constructor, so an IblConfig never changes once
     * built.
     */
    private final String homeHighlights;
    private final String collectionEpisodes;
    private final String search;
    private final String channels;
    private final String episodes;
    private final String iblKey;
    private final String programmeEpisodes;
    private final String recommendations;
    private final String masterbrandImages;
    private final String categories;
    private final String nextEpisode;
    private final String graphQl;

    /**
     * All twelve parameters are Strings, so arguments in the wrong order still compile and end up
     * behind the wrong getter; iblKey comes sixth, right after episodes.
     */
    public IblConfig(String homeHighlights, String collectionEpisodes, String search, String channels, String episodes, String iblKey, String programmeEpisodes, String recommendations, String masterbrandImages, String categories, String nextEpisode, String graphQl) {
        // No null check: a null argument is stored as is and returned as null by its getter.
        this.homeHighlights = homeHighlights;
        this.collectionEpisodes = collectionEpisodes;
        this.search = search;
        this.channels = channels;
        this.episodes = episodes;
        this.iblKey = iblKey;
        this.programmeEpisodes = programmeEpisodes;
        this.recommendations = recommendations;
        this.masterbrandImages = masterbrandImages;
        this.categories = categories;
        this.nextEpisode = nextEpisode;
        this.graphQl = graphQl;
    }

    public String getPromotions() {
        return homeHighlights;
    }

    public String getCollectionEpisodes() {
        return collectionEpisodes;
    }

    public String getSearch() {
        return search;
    }

    public String getChannels() {
        return channels;
    }

    public String getEpisodes() {
        return episodes;
    }

    public String getIblKey() {
        return iblKey;
    }

    public String getProgrammeEpisodes() {
        return programmeEpisodes;
    }

    /**
     * Returns the recommendations field, which is not the nextEpisode value behind
     * getRecommendedEpisodes.
     */
    public String getRecommendations() {
        return recommendations;
    }

    public String getMasterbrandImages() {
        return masterbrandImages;
    }

    public String getCategories() {
        return categories;
    }

    /**
     * Two getter names differ from their fields, here and in getPromotions, so search by field
     * name when tracing a value.
     */
    public String getRecommendedEpisodes() {
        return nextEpisode;
    }

    public String getGraphQl() {
        return graphQl;
    }
}
