package app.resources;

public final class AnimationIds {
    /**
     * Animation resource ids held as fixed numeric constants.
     */
    public static final int enterAnim = 2130772003;
    public static final int exitAnim = 2130772004;
}
