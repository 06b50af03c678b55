/*
 * Builds a list parser for episode, broadcast, programme and promotion entries; ParserProvider
 * parses programme entries as broadcasts.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

public class HighlightsParserFactory {

    public HighlightsListParser createParser() {
        return new HighlightsListParser(new ParserProvider(),
                IblFeedElementType.EPISODE,
                IblFeedElementType.BROADCAST,
                IblFeedElementType.PROGRAMME,
                IblFeedElementType.PROMOTION);
    }
}
