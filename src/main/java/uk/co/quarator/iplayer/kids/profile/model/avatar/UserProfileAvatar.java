/*
 * Holds one selectable avatar, an integer id plus a description, and serves as the key for the
 * four mapper classes, which look it up by getId. It provides the full list of eight choices and a
 * default. It is Serializable, and Gson maps its fields to short JSON keys.
 */
package uk.co.quarator.iplayer.kids.profile.model.avatar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfileAvatar implements Serializable {
    /**
     * Ids run from 101 to 108 and match the values hard-coded in getAvatars; the mappers key their
     * tables on these constants.
     */
    public static final int AVATAR_ONE = 101;
    public static final int AVATAR_TWO = 102;
    public static final int AVATAR_THREE = 103;
    public static final int AVATAR_FOUR = 104;
    public static final int AVATAR_FIVE = 105;
    public static final int AVATAR_SIX = 106;
    public static final int AVATAR_SEVEN = 107;
    public static final int AVATAR_EIGHT = 108;

    /**
     * Gson reads and writes this field under the key given in the annotation, not under the field
     * name.
     */
    @SerializedName("a")
    private final int mId;

    @SerializedName("b")
    private final String mDescription;

    public UserProfileAvatar(int mId, String mDescription) {
        this.mId = mId;
        this.mDescription = mDescription;
    }

    /**
     * Returns a new mutable list on every call, so callers may modify it without affecting others.
     * The entries are in id order, 101 to 108.
     */
    public static List<UserProfileAvatar> getAvatars() {
        List<UserProfileAvatar> avatarOptions = new ArrayList<>();

        avatarOptions.add(new UserProfileAvatar(101, "Small happy round yellow creature with a big smile and one large eye."));
        avatarOptions.add(new UserProfileAvatar(102, "Short wide playful pink creature with large mouth and big round googly eyes."));
        avatarOptions.add(new UserProfileAvatar(103, "Angry green creature with frowning eyebrows and large pointy teeth."));
        avatarOptions.add(new UserProfileAvatar(104, "Round perky purple creature with fluffy hair, friendly eyes and a large smile."));
        avatarOptions.add(new UserProfileAvatar(105, "Tall thin grumpy green creature with stumpy legs, one eye and a large single eye brow."));
        avatarOptions.add(new UserProfileAvatar(106, "Pink floating friendly ghost with big eyelashes and little round mouth."));
        avatarOptions.add(new UserProfileAvatar(107, "Cheerful tall yellow pear shaped creature with one eye and a big wide smile."));
        avatarOptions.add(new UserProfileAvatar(108, "Large bubbly blue creature with spiky hair and a wide smile."));

        return avatarOptions;
    }

    public static UserProfileAvatar getDefaultAvatar() {
        // Equal by equals to the first entry of getAvatars, since both the id and the description
        // match.
        return new UserProfileAvatar(101, "Small happy round yellow creature with a big smile and one large eye.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing exact classes means an instance of a subclass is never equal to a
        // UserProfileAvatar.
        if (o == null || UserProfileAvatar.class != o.getClass()) {
            return false;
        }

        UserProfileAvatar that = (UserProfileAvatar)o;

        // Both id and description must match. The description comparison is null-safe, so two
        // avatars with the same id and null descriptions are equal.
        return mId == that.mId && (mDescription == null ? that.mDescription == null : mDescription.equals(that.mDescription));
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    @Override
    public int hashCode() {
        // Uses only the id, which stays consistent with equals because equal avatars always share
        // an id; avatars that differ only by description hash alike.
        return mId;
    }
}
