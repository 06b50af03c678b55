/*
 * Collection of identifiable items with a stacked flag, a count, editorial labels and a group type
 * string. getCollectionType picks a type first from the inherited id, then for "live" from the
 * first element, then from the stacked flag. getGroupType maps the raw string to an enum, and
 * usePreferredImage derives a yes or no from that enum.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uk.co.quarator.iplayer.common.model.BlankableItem;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;

public class IblCollection extends IblBrandedFeedElement implements Collection {

    /**
     * Can be replaced later through setCollectionElements, which changes what getCollectionType
     * sees for "live".
     */
    private List<Identifiable> mCollectionElements;
    private boolean stacked;
    private int count;
    private IblLabels labels;
    /**
     * Raw JSON string; interpreted only through getGroupType.
     */
    @SerializedName("group_type") private String groupType;

    public IblCollection(List<Identifiable> collectionElements, boolean stacked, int count, IblLabels labels, String
            groupType) {
        mCollectionElements = collectionElements;
        this.stacked = stacked;
        this.count = count;
        this.labels = labels;
        this.groupType = groupType;
    }

    @Override
    public List<Identifiable> getCollectionElements() {
        return mCollectionElements;
    }

    @Override
    public Collection.CollectionType getCollectionType() {
        Collection.CollectionType collectionType;
        // Checks run in order: schedule, live, popular, then stacked, then editorial. A stacked
        // collection with id "popular" therefore reports POPULAR, not SERIES.
        if (id.equals("schedule")) {
            collectionType = Collection.CollectionType.SCHEDULE;
        } else if (id.equals("live")) {
            collectionType = Collection.CollectionType.BROADCAST_LIVE;
            if (mCollectionElements != null && mCollectionElements.size() > 0) {
                Identifiable identifiable = mCollectionElements.get(0);
                if (identifiable instanceof BlankableItem) {
                    BlankableItem blankableItem = (BlankableItem) identifiable;
                    collectionType = blankableItem.isBlanked() ?
                            Collection.CollectionType.BROADCAST_UNAVAILABLE : collectionType;
                }
            } else {
                collectionType = Collection.CollectionType.BROADCAST_UNAVAILABLE;
            }
        } else if (id.equals("popular")) {
            collectionType = Collection.CollectionType.POPULAR;
        } else if (isSeriesStacked()) {
            collectionType = Collection.CollectionType.SERIES;
        } else {
            collectionType = Collection.CollectionType.EDITORIAL;
        }
        return collectionType;
    }

    @Override public int getCount() {
        return count;
    }

    @Override
    public IblLabels getEditorialLabel() {
        return labels;
    }

    public GroupType getGroupType() {
        // A missing value gives NONE. Matching is exact and case-sensitive, so "Curated" or any
        // unknown string also gives NONE.
        if (groupType == null) {
            return GroupType.NONE;
        }
        switch (groupType) {
            case "curated":
                return GroupType.CURATED;
            case "automated":
                return GroupType.AUTOMATED;
            case "event":
                return GroupType.EVENT;
            case "tleo":
                return GroupType.TLEO;
            default:
                return GroupType.NONE;
        }
    }

    public boolean isSeriesStacked() {
        return stacked;
    }

    public void setCollectionElements(List<Identifiable> collectionElements) {
        mCollectionElements = collectionElements;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * True for curated, automated and NONE, which also covers a missing or unrecognised
     * group_type. False for event and tleo.
     */
    public boolean usePreferredImage() {
        GroupType groupType = getGroupType();
        switch (groupType) {
            case CURATED:
            case AUTOMATED:
            case NONE:
                return true;
            case EVENT:
            case TLEO:
            default:
                return false;
        }
    }
}
