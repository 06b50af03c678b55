/*
 * Maps three feed types to a HighlightsParser, each with its own highlight keys, group key and
 * group parser. The map is filled once in the constructor and only read afterwards.
 */
package uk.co.quarator.iplayer.common.highlights;

import android.os.Parcel;

import com.google.gson.JsonElement;

import java.util.HashMap;

import uk.co.quarator.iplayer.common.ibl.parsers.CategoryParser;
import uk.co.quarator.iplayer.common.ibl.parsers.ChannelParser;
import uk.co.quarator.iplayer.common.ibl.parsers.Parser;
import uk.co.quarator.iplayer.common.model.ContentGroup;
import uk.co.quarator.iplayer.common.model.ContentSection;
import uk.co.quarator.iplayer.common.model.FeedContext.FeedType;

public class HighlightsParserLookup {

    /**
     * Keyed by FeedType; holds exactly the three parsers registered below.
     */
    private final HashMap<FeedType, uk.co.quarator.iplayer.common.parsing.Parser<ContentSection>> parsers = new HashMap<FeedType, uk.co.quarator.iplayer.common.parsing.Parser<ContentSection>>();

    public HighlightsParserLookup() {
        // The home feed tries "home_highlights" then "childrens_highlights". The group key is null
        // because the home group parser ignores its element and always returns a fixed "Home"
        // group.
        parsers.put(FeedType.HOME, new HighlightsParser(new String[] {
                "home_highlights",
                "childrens_highlights"
        }, null, createGroupParser("Home")));
        parsers.put(FeedType.CATEGORIES, new HighlightsParser(new String[] { "category_highlights" },
                "category", new CategoryParser()));
        parsers.put(FeedType.CHANNELS,
                new HighlightsParser(new String[] { "channel_highlights" }, "channel", new ChannelParser()));
    }

    /**
     * Returns a parser that ignores its JSON input and yields a group titled name, with id name in
     * lower case (for example "Home" gives id "home"). A new group object is made on each parse.
     */
    private Parser<ContentGroup> createGroupParser(final String name) {
        return new Parser<ContentGroup>() {

            @Override
            public ContentGroup parse(JsonElement element) {
                return new ContentGroup() {

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public String getId() {
                        return name.toLowerCase();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public String getTitle() {
                        return name;
                    }

                };
            }
        };
    }

    /**
     * Returns null for any FeedType not registered in the constructor.
     */
    public uk.co.quarator.iplayer.common.parsing.Parser<ContentSection> getParser(FeedType feedType) {
        return parsers.get(feedType);
    }
}
