/*
 * Holds analytics parameters about the page the user came from, all kept as strings in one map.
 * The int setters store decimal text and the int getters parse it back, giving 0 for a missing
 * key. build() derives the total content count from the "more" and "rec" counts. The map is also
 * what gets parcelled: first its size, then key/value pairs. The Parcel constructor seeds the same
 * "other" page-type default before reading those pairs back, so a parcelled page type overrides
 * the default.
 */
package uk.co.quarator.iplayer.common.journey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PreviousPageStatsModel implements Parcelable {

    /**
     * These strings are the keys in the map returned by getParams; three of them are exposed
     * through the static getters below.
     */
    private static String PREV_CONTENT_NAME_KEY = "prev_content_name";
    private static String PREV_PAGE_TYPE_KEY = "prev_page_type";
    private static String PREV_CONTENT_COUNT_KEY = "prev_content_count";
    private static String PREV_CONTENT_COUNT_REC_KEY = "prev_content_count_rec";
    private static String PREV_CONTENT_COUNT_MORE_KEY = "prev_content_count_more";
    private static String PREV_CONTENT_POSITION_MORE_KEY = "prev_content_position_more";
    private static String PREV_CONTENT_POSITION_REC_KEY = "prev_content_position_rec";
    private static String PREV_OBJECT_TYPE_KEY = "prev_object_type";
    private static String PREV_EPISODE_ID_KEY = "prev_episode_id";
    private static String PREV_REC_SOURCE_KEY = "prev_rec_source";
    private static String LINK_LOCATION_KEY = "link_location";

    /**
     * Every value is a string, and ints go in through Integer.toString; the constructors put the
     * page type in before anything else.
     */
    private Map<String,String> mParams = new HashMap<>();

    public PreviousPageStatsModel() {
        // getPrevPageType returns "other" until setPrevPageType replaces it.
        mParams.put(PREV_PAGE_TYPE_KEY, "other");
    }

    public static String getPrevContentPositionMoreKey() {
        return PREV_CONTENT_POSITION_MORE_KEY;
    }

    public static String getPrevContentPositionRecKey() {
        return PREV_CONTENT_POSITION_REC_KEY;
    }

    public static String getPrevRecSourceKey() {
        return PREV_REC_SOURCE_KEY;
    }

    /**
     * A missing key gives 0, and "12" gives 12; a stored value that is not a decimal int makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int safeExtractInt(String key){
        String num = mParams.get(key);
        return (num==null ? 0 : Integer.valueOf(num));
    }

    /**
     * Writes the total only when at least one part is present, and a missing part counts as 0, so
     * more=3 with no recs stores "3"; with neither part the existing count stays as it is, and
     * later changes to the parts are not reflected until build runs again.
     */
    public void build(){
        if(hasPrevContentCountMore() || hasPrevContentCountRecs()){
            setPrevContentCount(getPrevContentCountMore() + getPrevContentCountRecs());
        }
    }

    public String getLinkLocation() {
        return  mParams.get(LINK_LOCATION_KEY);
    }

    /**
     * Returns the backing map itself, so a caller's edits change this model and what writeToParcel
     * writes.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    public int getPrevContentCount() {
        return safeExtractInt(PREV_CONTENT_COUNT_KEY);
    }

    public int getPrevContentCountMore() {
        return safeExtractInt(PREV_CONTENT_COUNT_MORE_KEY);
    }

    public int getPrevContentCountRecs() {
        return safeExtractInt(PREV_CONTENT_COUNT_REC_KEY);
    }

    public String getPrevContentName() {
        return mParams.get(PREV_CONTENT_NAME_KEY);
    }

    /**
     * The setter takes an int, but this returns the stored decimal string, or null if it was never
     * set, whereas the rec position getter parses to int.
     */
    public String getPrevContentPositionMore() {
        return mParams.get(PREV_CONTENT_POSITION_MORE_KEY);
    }

    public int getPrevContentPositionRec() {
        return safeExtractInt(PREV_CONTENT_POSITION_REC_KEY);
    }

    public String getPrevObjectType() {
        return mParams.get(PREV_OBJECT_TYPE_KEY);
    }

    public String getPrevPageType() {
        return mParams.get(PREV_PAGE_TYPE_KEY);
    }

    public String getPrevRecSource() {
        return mParams.get(PREV_REC_SOURCE_KEY);
    }

    public String getPreviousEpisodeID() {
        return mParams.get(PREV_EPISODE_ID_KEY);
    }

    /**
     * Tests only for the key, so a stored "0" still counts as present for build.
     */
    public boolean hasPrevContentCountMore(){
        return mParams.containsKey(PREV_CONTENT_COUNT_MORE_KEY);
    }

    public boolean hasPrevContentCountRecs(){
        return mParams.containsKey(PREV_CONTENT_COUNT_REC_KEY);
    }

    public void setLinkLocation(String linkLocation){
        mParams.put(LINK_LOCATION_KEY, linkLocation);
    }

    public void setPrevContentCount(int value) {
        mParams.put(PREV_CONTENT_COUNT_KEY, Integer.toString(value));
    }

    public void setPrevContentCountMore(int value) {
        mParams.put(PREV_CONTENT_COUNT_MORE_KEY, Integer.toString(value));
    }

    public void setPrevContentCountRecs(int value) {
        mParams.put(PREV_CONTENT_COUNT_REC_KEY, Integer.toString(value));
    }

    public void setPrevContentName(String value) {
        mParams.put(PREV_CONTENT_NAME_KEY, value);
    }

    public void setPrevContentPositionMore(int value) {
        mParams.put(PREV_CONTENT_POSITION_MORE_KEY, Integer.toString(value));
    }

    public void setPrevContentPositionRec(int value) {
        mParams.put(PREV_CONTENT_POSITION_REC_KEY, Integer.toString(value));
    }

    public void setPrevObjectType(String value) {
        mParams.put(PREV_OBJECT_TYPE_KEY, value);
    }

    public void setPrevPageType(String value) {
        mParams.put(PREV_PAGE_TYPE_KEY, value);
    }

    public void setPrevRecSource(String value) {
        mParams.put(PREV_REC_SOURCE_KEY, value);
    }

    public void setPreviousEpisodeID(String value) {
        mParams.put(PREV_EPISODE_ID_KEY, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so the reader knows how many pairs follow; pairs come out in HashMap
        // iteration order, which does not matter because the reader re-inserts by key.
        dest.writeInt(mParams.size());
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            dest.writeString(param.getKey());
            dest.writeString(param.getValue());
        }
    }

    public static final Parcelable.Creator<PreviousPageStatsModel> CREATOR = new Parcelable.Creator<PreviousPageStatsModel>() {
        public PreviousPageStatsModel createFromParcel(Parcel in) {
            return new PreviousPageStatsModel(in);
        }

        public PreviousPageStatsModel[] newArray(int size) {
            return new PreviousPageStatsModel[size];
        }
    };

    /**
     * The default goes in first so that a parcel missing the page type still yields "other"; a
     * parcelled page type overwrites it.
     */
    protected PreviousPageStatsModel(Parcel in) {
        mParams.put(PREV_PAGE_TYPE_KEY, "other");

        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the first readString is the key and the
            // second the value, matching the write order.
            mParams.put(in.readString(), in.readString());
        }
    }
}
