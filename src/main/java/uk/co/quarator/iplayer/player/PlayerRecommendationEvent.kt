/*
 * Recommendation events, each carrying the recommended item, the algorithm and the current item;
 * the two selection events also record a presentationPoint string.
 */
package uk.co.quarator.iplayer.player

sealed class PlayerRecommendationEvent : PlayerEvent() {

    data class RecommendationShownAtEndOfPlayback(
        val recommendedItemId: String,
        val algorithm: String,
        val currentItemId: String
    ) : PlayerRecommendationEvent()

    /**
     * The fields are identical to RecommendationShownAtEndOfPlayback, so data-class equality still
     * keeps instances of the two types unequal.
     */
    data class RecommendationShownWithCreditSqueeze(
        val recommendedItemId: String,
        val algorithm: String,
        val currentItemId: String
    ) : PlayerRecommendationEvent()

    data class RecommendationPlaySelected(
        val recommendedItemId: String,
        val algorithm: String,
        val currentItemId: String,
        val presentationPoint: String
    ) : PlayerRecommendationEvent()

    /**
     * ExitSelected has the same fields as RecommendationPlaySelected; only the subclass tells them
     * apart.
     */
    data class ExitSelected(
        val recommendedItemId: String,
        val algorithm: String,
        val currentItemId: String,
        val presentationPoint: String
    ) : PlayerRecommendationEvent()
}
