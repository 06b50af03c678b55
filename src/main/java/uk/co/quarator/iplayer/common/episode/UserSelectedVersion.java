/*
 * Returns from getEpisodeId the string saved under the userSelectedVersion key of the Bundle. With
 * no saved bundle, or no such key, it returns null.
 */
package uk.co.quarator.iplayer.common.episode;

import android.os.Bundle;

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeLabelProvider;

public class UserSelectedVersion implements EpisodeLabelProvider {
        private String selectedVersion;

        public UserSelectedVersion(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                this.selectedVersion = savedInstanceState.getString("userSelectedVersion");
            }
        }

        @Override
        public String getEpisodeId() {
            return this.selectedVersion;
        }
    }
