/*
 * Returns a new parser on every call for a given feed element type. Programme shares
 * BroadcastParser, and episode_large shares EpisodeParser.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

class ParserProvider {

    public FeedElementParser getParser(IblFeedElementType nodeType) {

        switch (nodeType) {
            case BROADCAST:
            case PROGRAMME:
                return new BroadcastParser();
            case EPISODE:
            case EPISODE_LARGE:
                return new EpisodeParser();
            case GROUP_LARGE:
                return new GroupLargeParser();
            case PROMOTION:
                return new IblPromotionParser();
            // Each of the six enum constants has its own case above, so this branch is only a
            // fallback.
            default:
                return null;
        }
    }
}
