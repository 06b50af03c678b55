package uk.co.quarator.smpan.drm;

import android.media.MediaDrm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

/**
 * Test-only stand-in for the platform's MediaDrm (Robolectric has no shadow and no Widevine): it
 * opens sessions and builds a key request from the init data, so the licence exchange with the
 * licence server runs; it never makes a key, so any key response is refused.
 */
@Implements(MediaDrm.class)
public class ShadowMediaDrm {

    private int sessions;

    @Implementation
    protected void __constructor__(UUID uuid) {
    }

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return true;
    }

    @Implementation
    protected byte[] openSession() {
        return ("session" + (++sessions)).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void closeSession(byte[] sessionId) {
    }

    @Implementation
    protected MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                                                HashMap<String, String> optionalParameters) {
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        ReflectionHelpers.setField(request, "mData", init);
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
        return request;
    }

    @Implementation
    protected byte[] provideKeyResponse(byte[] scope, byte[] response) throws android.media.DeniedByServerException {
        throw new android.media.DeniedByServerException("no key is made here");
    }

    @Implementation
    protected void setPropertyString(String name, String value) {
    }

    @Implementation
    protected String getPropertyString(String name) {
        return "";
    }

    @Implementation
    protected void setOnEventListener(MediaDrm.OnEventListener listener) {
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected void close() {
    }
}
