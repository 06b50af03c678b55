package uk.co.quarator.iplayer.playback.model.pathtoplayback;

/**
 * Lets PlaybackPathHandler trigger apply on the given settings without depending on Setting
 * itself.
 */
public class SettingsSaver implements PlaybackPathHandler.Saver {

    private final uk.co.quarator.iplayer.common.settings.Setting settings;

    public SettingsSaver(uk.co.quarator.iplayer.common.settings.Setting settings) {
        this.settings = settings;
    }

    @Override
    public void save() {
        settings.apply();
    }
}
