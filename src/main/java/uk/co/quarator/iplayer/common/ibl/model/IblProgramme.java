/*
 * Data model for a programme feed element that Gson fills from the JSON keys named in its
 * annotations. It adds a count, labels, a sort letter, synopses and the first episodes to the
 * branded element fields.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public class IblProgramme extends IblBrandedFeedElement {

    private int count;
    @SerializedName("labels")
    private IblLabels label;
    @SerializedName("lexical_sort_letter")
    private String lexicalSortLetter;
    @SerializedName("synopses")
    private IblSynopses synopses;
    /**
     * Filled from the initial_children array and stays null when that key is absent. getEpisodes
     * returns this same list.
     */
    @SerializedName("initial_children")
    private ArrayList<Programme> mEpisodes;

    public int getCount() {
        return count;
    }

    public List<Programme> getEpisodes() {
        return mEpisodes;
    }

    public IblLabels getLabel() {
        return label;
    }

    public String getLexicalSortLetter() {
        return lexicalSortLetter;
    }

    public IblSynopses getSynopses() {
        return synopses;
    }
}
