// Stand-in for the audience-measurement sensor library's missing classes (de.ixravan.mobile).
package de.ixravan.mobile;

/**
 * Stand-in for the audience-measurement sensor's StreamAdapter interface (the sensor library is
 * not served; Stream, SpringStreamsActivity and ChromeCastVideoViewAdapter in src/main/java are
 * its other classes). The sensor asks the player through it: size, position and duration in whole
 * seconds, whether it is casting, and the player and screen details.
 */
public interface StreamAdapter {

    int getWidth();

    int getHeight();

    int getPosition();

    int getDuration();

    boolean isCasting();

    Meta getMeta();

    interface Meta {
        String getPlayerName();

        String getPlayerVersion();

        int getScreenWidth();

        int getScreenHeight();
    }
}
