package uk.co.quarator.smpan;

/**
 * Acquires a licence from the licence server for the content described by pssh, sending the auth
 * token in the given header: DrmByteResponse with the licence, or DrmResponseWithData with what went
 * wrong.
 */
public interface DrmSessionFactory {
    DrmResponse acquireLicence(String authToken, String pssh, String licenseServerURL, String licenseServerHeader);
}
