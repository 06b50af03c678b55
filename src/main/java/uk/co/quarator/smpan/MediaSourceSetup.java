/*
 * Sets up a MediaPlayerControls for subtitles and wraps it as a MediaPlayer3.
 */
package uk.co.quarator.smpan;

class MediaSourceSetup implements PlayerSetup {

    @Override
    public MediaPlayer3 setup(MediaPlayerControls mediaPlayer, String subtitleUrl, String authHeader) {
        if (authHeader == null) {
            mediaPlayer.loadSubtitles(subtitleUrl);
        } else {
            mediaPlayer.setRequestHeader(subtitleUrl, authHeader);
        }

        // The flag records whether an auth header was supplied, matching the branch taken above.
        BooleanResult strategy = ResultFactory.fromNullable(authHeader);

        return new MediaPlayerControlsAdapter(mediaPlayer, strategy);
    }
}
