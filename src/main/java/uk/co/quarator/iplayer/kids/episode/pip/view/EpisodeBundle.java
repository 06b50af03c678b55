/*
 * Packs a referrer and an episode into a Bundle of fragment arguments and reads them back, so
 * getEpisode and getReferrer expect a Bundle built by newArguments. The episode travels wrapped in
 * an EpisodeParcel, while the referrer is stored as a Serializable under its own key.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view;

import android.os.Bundle;

import uk.co.quarator.iplayer.common.episode.EpisodeParcel;
import uk.co.quarator.iplayer.common.episode.Referrer;
import uk.co.quarator.iplayer.common.model.Programme;

public final class EpisodeBundle {
    private static final String KEY = "EPISODE";
    private static final String REFERRER_KEY = "referrer_key";

    public static Bundle newArguments(Referrer referrer, Programme episode) {
        Bundle args = new Bundle();
        args.putSerializable(REFERRER_KEY, referrer);
        args.putParcelable(KEY, new EpisodeParcel(episode));
        return args;
    }

    public static Programme getEpisode(Bundle args) {
        // The stored EpisodeParcel is unwrapped to return the Programme it was built from.
        EpisodeParcel episodeParcel = args.getParcelable(KEY);
        return episodeParcel.getEpisode();
    }

    public static Referrer getReferrer(Bundle args) {
        return (Referrer) args.getSerializable(REFERRER_KEY);
    }
}
