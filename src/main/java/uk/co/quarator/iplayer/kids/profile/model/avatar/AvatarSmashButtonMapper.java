/*
 * Maps an avatar to its smash-button selector drawable. A null avatar is replaced by the default
 * avatar, whose id 101 selects avatar_1_smash_button_selector.
 */
package uk.co.quarator.iplayer.kids.profile.model.avatar;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.R;

public class AvatarSmashButtonMapper {

    /**
     * Keys are the UserProfileAvatar id constants. A fresh map is built per lookup, so changes to
     * the table take effect without any shared state.
     */
    private Map<Integer, Integer> buildIconMap() {
        Map<Integer, Integer> avatarMap = new HashMap<>();
        avatarMap.put(UserProfileAvatar.AVATAR_ONE, R.drawable.avatar_1_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_TWO, R.drawable.avatar_2_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_THREE, R.drawable.avatar_3_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_FOUR, R.drawable.avatar_4_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_FIVE, R.drawable.avatar_5_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_SIX, R.drawable.avatar_6_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_SEVEN, R.drawable.avatar_7_smash_button_selector);
        avatarMap.put(UserProfileAvatar.AVATAR_EIGHT, R.drawable.avatar_8_smash_button_selector);
        return avatarMap;
    }

    public int getIconResource(UserProfileAvatar avatar) {
        if (avatar == null) {
            avatar = UserProfileAvatar.getDefaultAvatar();
        }
        // Any id outside the eight keys gives a null Integer, and the int return then throws
        // NullPointerException.
        return buildIconMap().get(avatar.getId());
    }
}
