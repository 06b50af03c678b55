/*
 * Declares callbacks that receive the clicked title or subtitle text.
 */
package uk.co.quarator.iplayer.common.episode;

public interface EpisodeActionListener {

    void onTitleClicked(String title);
    void onSubtitleClicked(String subtitle);

}
