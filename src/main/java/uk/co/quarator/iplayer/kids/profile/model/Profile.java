/*
 * Serializable record for one user profile: id, name, age, avatar, a shows-tab index, an
 * age-change time and a string metadata map. Gson stores the fields under the keys "a" to "g", so
 * renaming any key leaves that field unread in stored profiles.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

public class Profile implements Serializable {

    /**
     * Initial tab index for any profile whose index was never set.
     */
    public static final int DEFAULT_SHOWS_TAB_INDEX = -1;

    @com.google.gson.annotations.SerializedName("a")
    private long mId;

    @com.google.gson.annotations.SerializedName("b")
    private String mName;

    @com.google.gson.annotations.SerializedName("c")
    private int mAge;

    @com.google.gson.annotations.SerializedName("d")
    private UserProfileAvatar mAvatar;

    @com.google.gson.annotations.SerializedName("e")
    private int mShowsTabIndex = DEFAULT_SHOWS_TAB_INDEX;

    /**
     * Has no getter here; it reaches storage only through Gson.
     */
    @com.google.gson.annotations.SerializedName("f")
    private long mAgeChangeTimestamp;

    @SuppressWarnings("FieldCanBeLocal")
    @com.google.gson.annotations.SerializedName("g")
    private HashMap<String, String> mMetadata = new HashMap<>();

    /**
     * Gson uses this constructor when reading, so fields missing from stored JSON keep the default
     * avatar, tab index -1 and an empty metadata map.
     */
    public Profile() {
        this.mAvatar = UserProfileAvatar.getDefaultAvatar();
    }

    /**
     * Leaves the id at whatever the caller passes. An id of 0 makes ProfileManager.saveProfile
     * assign a fresh one. The tab index and metadata keep their initial values.
     */
    public Profile(long id, String name, int age, UserProfileAvatar avatar) {

        mId = id;
        mName = name;
        mAge = age;
        mAvatar = avatar;

    }

//region Getters
    public int getAge() {
        return mAge;
    }

    public UserProfileAvatar getAvatar() {
        return mAvatar;
    }

    public long getId() {
        return mId;
    }

    public String getMetadataForKey(String key) {
        // Returns null when the key was never set.
        return mMetadata.get(key);
    }

    public String getName() {
        return mName;
    }

    public int getShowsTabIndex() {
        return mShowsTabIndex;
    }
//endregion

//region Setters
    public void setAge(int age) {
        mAge = age;
    }

    public void setAgeChangeTimestamp(long time) {
        mAgeChangeTimestamp = time;
    }

    public void setAvatar(UserProfileAvatar avatar) {
        mAvatar = avatar;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setMetadataForKey(String key, String value) {
        // Replaces any earlier value for the same key.
        mMetadata.put(key, value);
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShowsTabIndex(int index) {
        mShowsTabIndex = index;
    }
//endregion

}
