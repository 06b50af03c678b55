/*
 * Acquires a DRM licence by building a fresh Widevine media DRM helper on each call and passing
 * all four arguments straight to it.
 */
package uk.co.quarator.smpan;

class WidevineDrmSessionFactory implements DrmSessionFactory {
    @Override
    public DrmResponse acquireLicence(String mediaDRM_method, String mediaLicenseURL, String sessionId, String token) {
        return new ExoplayerWidevineFrameworkMediaDrm(new DrmRequestExecutor(), com.google.android.exoplayer2.C.WIDEVINE_UUID).acquireLicence(mediaDRM_method, mediaLicenseURL, sessionId, token);
    }

}
