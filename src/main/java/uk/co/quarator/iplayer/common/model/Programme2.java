/*
 * Image content item that groups a list of Programme entries with a count, brand details, image
 * URLs and a sort title, all fixed by the constructor. Its main logic is getDisplayTitle, which
 * uses the sort title to decide whether the first word of the title should be dropped. It splits
 * the title into words and rebuilds the shortened title through joinWords.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.List;

public class Programme2 implements ImageContentItem {
    private List<Programme> items;
    private String masterBrandTitle;
    private String verticalImageUrl;
    private String sortTitle;
    private String masterBrandId;
    private String imageUrl;
    private String title;
    private String id;
    private int count;

    public Programme2(String id, String title, String imageUrl,
                      String verticalImageUrl, String masterBrandId, String masterBrandTitle, int count, List<Programme> items, String sortTitle) {
        this.id = id;
        this.masterBrandTitle = masterBrandTitle;
        this.verticalImageUrl = verticalImageUrl;
        this.imageUrl = imageUrl;
        this.sortTitle = sortTitle;
        this.masterBrandId = masterBrandId;
        this.count = count;
        this.items = items;
        this.title = title;
    }

    /**
     * Puts a single space between words and none at the end, so ["Green", "Park"] becomes "Green
     * Park" and an empty array gives an empty string.
     */
    private String joinWords(String[] words) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            sb.append(words[i]);
            if (i < (words.length - 1)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public List<Programme> getItems() {
        return items;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    /**
     * Returns the title unchanged when there is no sort title or only one word. Otherwise it
     * compares the lower-cased first two words with the lower-cased sort title, so the match
     * ignores case.
     */
    public String getDisplayTitle() {
        String trailing = getSortTitle();
        String title = getTitle();
        if (trailing == null)
            return title;

        trailing = trailing.toLowerCase();

        // Drops the first word when it is "the" or when the sort title starts at the second word.
        String[] words = title.split(" ");

        // A one-word title such as "The" is never shortened, which means the result is never an
        // empty title.
        if (words.length < 2)
            return title;

        String firstWord = words[0].toLowerCase();
        String secondWord = words[1].toLowerCase();
        // Example: "The Archers" always loses "The", whatever the sort title is. With "A Place"
        // and sort title "place", "a" does not start with "place" but "place" does, so the result
        // is "Place". With "Doctor Who" and sort title "doctor who", neither word starts with the
        // sort title, so the title is kept.
        if (!firstWord.equals("the") && (firstWord.startsWith(trailing) || !secondWord.startsWith(trailing))) {
            return title;
        }

        String[] wordsFixed = new String[words.length - 1];

        // Copies every word except the first, so a title with n words becomes n-1 words rejoined
        // with single spaces.
        System.arraycopy(words, 1, wordsFixed, 0, words.length - 1);

        return joinWords(wordsFixed);
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

    @Override
    public String getMasterBrandTitle() {
        return masterBrandTitle;
    }
}
