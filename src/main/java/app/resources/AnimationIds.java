/*
 * Re-exports the enter and exit animation ids from the R class under shorter names.
 */
package app.resources;

import uk.co.quarator.iplayer.kids.R;

public final class AnimationIds {
    /**
     * Animation resource ids.
     */
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
