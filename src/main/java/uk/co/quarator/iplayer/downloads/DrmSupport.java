/*
 * Singleton whose isDrmEnabled asks DrmCapabilities.INSTANCE.isSupported on each call, with no
 * caching.
 */
package uk.co.quarator.iplayer.downloads;

import uk.co.quarator.nativedrmtoolkit.capabilities.DrmCapabilities;

public final class DrmSupport {

	public static final DrmSupport INSTANCE = new DrmSupport();

	private DrmSupport() { }

	public final boolean isDrmEnabled() {
		return DrmCapabilities.INSTANCE.isSupported();
	}

}
