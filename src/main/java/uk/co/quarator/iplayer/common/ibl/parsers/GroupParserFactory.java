/*
 * Builds a list parser that accepts episode, episode_large, group_large, broadcast and promotion
 * entries, so its lists can contain groups. Entries of any other type are skipped.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

public class GroupParserFactory {

    public HighlightsListParser createParser() {
        return new HighlightsListParser(new ParserProvider(),
                IblFeedElementType.EPISODE,
                IblFeedElementType.EPISODE_LARGE,
                IblFeedElementType.GROUP_LARGE,
                IblFeedElementType.BROADCAST,
                IblFeedElementType.PROMOTION);
    }
}
