/*
 * Maps an avatar to a thumbnail drawable resource, using the same eight drawables as
 * AvatarIconMapper. Null input uses the default avatar, so id 101 maps to R.drawable.avatar1.
 */
package uk.co.quarator.iplayer.kids.profile.model.avatar;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.R;

public class AvatarThumbnailMapper {

    /**
     * The map is built anew on every call and is never stored in a field.
     */
    private Map<Integer, Integer> buildIconMap() {
        Map<Integer, Integer> avatarMap = new HashMap<>();
        avatarMap.put(UserProfileAvatar.AVATAR_ONE, R.drawable.avatar1);
        avatarMap.put(UserProfileAvatar.AVATAR_TWO, R.drawable.avatar2);
        avatarMap.put(UserProfileAvatar.AVATAR_THREE, R.drawable.avatar3);
        avatarMap.put(UserProfileAvatar.AVATAR_FOUR, R.drawable.avatar4);
        avatarMap.put(UserProfileAvatar.AVATAR_FIVE, R.drawable.avatar5);
        avatarMap.put(UserProfileAvatar.AVATAR_SIX, R.drawable.avatar6);
        avatarMap.put(UserProfileAvatar.AVATAR_SEVEN, R.drawable.avatar7);
        avatarMap.put(UserProfileAvatar.AVATAR_EIGHT, R.drawable.avatar8);
        return avatarMap;
    }

    public int getIconResource(UserProfileAvatar avatar) {
        if (avatar == null) {
            avatar = UserProfileAvatar.getDefaultAvatar();
        }
        // Unboxing a missing entry, such as id 109, throws NullPointerException instead of
        // returning a value.
        return buildIconMap().get(avatar.getId());
    }
}
