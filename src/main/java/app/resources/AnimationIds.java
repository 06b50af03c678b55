package app.resources;

import uk.co.quarator.iplayer.kids.R;

public final class AnimationIds {
    /**
     * Animation resources. The fixed numbers once held here (0x7f010023 and 0x7f010024) put anim
     * at type 0x01, where aapt always puts attr.
     */
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
