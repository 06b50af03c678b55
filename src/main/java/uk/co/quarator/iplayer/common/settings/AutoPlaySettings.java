/*
 * Auto-play toggle contract. Its Key constant is the single KEY instance, which exposes the stored
 * preference name.
 */
package uk.co.quarator.iplayer.common.settings;

public interface AutoPlaySettings {
    KEY Key = KEY.INSTANCE;

    void setAutoPlay(boolean enabled);

    /**
     * The private constructor means INSTANCE is the only KEY object that can exist, so Key and
     * KEY.INSTANCE are always the same object.
     */
    final class KEY {
        static final KEY INSTANCE = new KEY();

        private final static String NAME = "auto_play_on";

        private KEY() {
        }

        public final String getName() {
            return NAME;
        }
    }
}
