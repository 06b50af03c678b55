/*
 * An operation applied to a MediaPlayer3 when called; VolumeAction sets a fixed volume and
 * NoOpPlayerAction leaves the player untouched.
 */
package uk.co.quarator.smpan;

public interface PlayerAction {
    void apply(MediaPlayer3 mediaPlayer);

    public static class VolumeAction implements PlayerAction {
        private float volume;

        /**
         * Package-private, so only code in this package can construct one.
         */
        VolumeAction(float volume) {
            this.volume = volume;
        }

        @Override
        public void apply(MediaPlayer3 mediaPlayer) {
            mediaPlayer.setVolume(volume);
        }
    }

    public static class NoOpPlayerAction implements PlayerAction {

        @Override
        public void apply(MediaPlayer3 mediaPlayer) {

        }
    }
}
