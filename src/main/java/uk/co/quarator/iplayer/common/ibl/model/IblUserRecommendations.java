/*
 * Carries a list of recommended elements and the source they came from, mapped by Gson from the
 * elements and rec_source keys.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IblUserRecommendations {

    @Expose
    @SerializedName("elements")
    private List<IblElement> elements = new ArrayList();

    @Expose
    @SerializedName("rec_source")
    private String recSource;

    public List<IblElement> getElements() {
        return elements;
    }

    public String getRecSource() {
        return recSource;
    }

    public void setElements(List<IblElement> elements) {
        this.elements = elements;
    }

    public void setRecSource(String str) {
        this.recSource = str;
    }
}
