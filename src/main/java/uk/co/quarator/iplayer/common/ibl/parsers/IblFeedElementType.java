/*
 * Lists feed element types with the JSON type string each one carries. HighlightsListParser uses
 * that string as its lookup key, and ParserProvider maps each type to a parser.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

public enum IblFeedElementType {
    BROADCAST("broadcast"),
    PROGRAMME("programme"),
    EPISODE("episode"),
    EPISODE_LARGE("episode_large"),
    GROUP_LARGE("group_large"),
    PROMOTION("promotion");

    private String mElementNodeName;

    private IblFeedElementType(String elementNodeName) {
        mElementNodeName = elementNodeName;
    }

    public String getElementNodeName() {
        return mElementNodeName;
    }
}
