/*
 * Maps an avatar to the drawable shown for it in the profile chooser. A null avatar is treated as
 * the default, id 101, giving R.drawable.chooser_avatar_1.
 */
package uk.co.quarator.iplayer.kids.profile.model.avatar;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.R;

public class ChooserAvatarIconMapper {

    /**
     * Keyed by the AVATAR_ONE to AVATAR_EIGHT ids. A fresh HashMap is allocated per lookup, so no
     * map state is kept between calls.
     */
    private Map<Integer, Integer> buildIconMap() {
        Map<Integer, Integer> avatarMap = new HashMap<>();
        avatarMap.put(UserProfileAvatar.AVATAR_ONE, R.drawable.chooser_avatar_1);
        avatarMap.put(UserProfileAvatar.AVATAR_TWO, R.drawable.chooser_avatar_2);
        avatarMap.put(UserProfileAvatar.AVATAR_THREE, R.drawable.chooser_avatar_3);
        avatarMap.put(UserProfileAvatar.AVATAR_FOUR, R.drawable.chooser_avatar_4);
        avatarMap.put(UserProfileAvatar.AVATAR_FIVE, R.drawable.chooser_avatar_5);
        avatarMap.put(UserProfileAvatar.AVATAR_SIX, R.drawable.chooser_avatar_6);
        avatarMap.put(UserProfileAvatar.AVATAR_SEVEN, R.drawable.chooser_avatar_7);
        avatarMap.put(UserProfileAvatar.AVATAR_EIGHT, R.drawable.chooser_avatar_8);
        return avatarMap;
    }

    public int getIconResource(UserProfileAvatar avatar) {
        if (avatar == null) {
            avatar = UserProfileAvatar.getDefaultAvatar();
        }
        // Unknown ids return a null Integer from get, and auto-unboxing it throws
        // NullPointerException.
        return buildIconMap().get(avatar.getId());
    }
}
