/*
 * Immutable pair of a play-icon colour and its background colour, with equality, hash and string
 * forms based on both. The constructor takes the icon colour first and the background second.
 */
package app.cast.ui;

public final class PlayButtonStyle {

    private final int playIconColour;
    private final int playIconBackgroundColour;

    public PlayButtonStyle(int colour, int backgroundColour) {
        playIconColour = colour;
        playIconBackgroundColour = backgroundColour;
    }

    public final int getPlayIconBackgroundColour() {
        return playIconBackgroundColour;
    }

    public final int getPlayIconColour() {
        return playIconColour;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayButtonStyle)) {
            return false;
        }
        PlayButtonStyle playButtonStyle = (PlayButtonStyle) other;

        if (playIconColour != playButtonStyle.playIconColour) {
            return false;
        }
        if (playIconBackgroundColour != playButtonStyle.playIconBackgroundColour) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = playIconColour;
        // Example: icon 1 and background 2 hash to 31*1+2 = 33, while swapping them gives 31*2+1 =
        // 63, so the two colours are not interchangeable.
        result = 31 * result + playIconBackgroundColour;
        return result;
    }

    @Override
    public String toString() {
        return "PlayButtonStyle(" +
                "playIconColour=" + playIconColour +
                ", playIconBackgroundColour=" + playIconBackgroundColour +
                ')';
    }
}
