/*
 * Maps an avatar to its icon drawable resource. A null avatar falls back to the default, id 101,
 * which yields R.drawable.avatar1.
 */
package uk.co.quarator.iplayer.kids.profile.model.avatar;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.R;

public class AvatarIconMapper {

    /**
     * The map is rebuilt on every getIconResource call and never cached, so each lookup pays for
     * eight insertions.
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
        // If the id is not one of 101 to 108, get returns null and unboxing it to int throws
        // NullPointerException.
        return buildIconMap().get(avatar.getId());
    }
}
