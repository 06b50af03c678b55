/*
 * Formatting contract that turns a title with its channel, and counts of seconds, minutes or
 * hours, into display strings.
 */
package uk.co.quarator.iplayer.playerview.view;

public interface PlayerStrings {
    String formatTitle(String title, String channel);

    String getStringForSeconds(int seconds);

    String getStringForMinutes(int min);

    String getStringForHours(int h);

}
