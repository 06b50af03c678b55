package uk.co.quarator.echo.delegate.comscore;

import com.comscore.streaming.Asset;

/**
 * Wraps the comScore asset of the current playback session.
 */
public class AssetWrapper {
    private final Asset asset;

    public AssetWrapper(Asset asset) {
        this.asset = asset;
    }

    public void setLabel(String name, String value) {
        asset.setLabel(name, value);
    }
}
