/*
 * Fetches a DRM license for a content id off the calling thread and returns it encrypted,
 * reporting each stage to monitoring. A request reports itself, loads the repository config to get
 * the DRM hostname, asks the auth service for a token, then hands the auth response to the license
 * event factory. Every outcome shares one analytics map, which is rebuilt at the start of each
 * request and gains error fields and a Widevine support flag before each outcome report. Failures
 * reach the caller as a Result3.Failure, and only success carries data.
 */
package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.smpan.auth.AuthRequest
import uk.co.quarator.smpan.auth.AuthResponse
import uk.co.quarator.smpan.auth.AuthResult
import uk.co.quarator.smpan.auth.AuthService
import uk.co.quarator.smpan.auth.AuthServiceErrorType
import uk.co.quarator.smpan.auth.HttpAuthNetworking
import uk.co.quarator.smpan.auth.NetworkAuthService
import uk.co.quarator.smpan.encryption.Base64Encoder
import uk.co.quarator.smpan.encryption.DefaultBase64Encoder
import uk.co.quarator.smpan.encryption.LicenseEncryptor
import uk.co.quarator.smpan.eventfactory.EventFactory
import java.util.concurrent.Executor

class LicenseFetcher internal constructor(
        private val remoteAuthService: AuthService = NetworkAuthService(HttpAuthNetworking()),
        private val licenseService: EventFactory = DrmLicenseAdapter(),
        private val licenseRepositoryConfigAdapter: LicenseRepositoryConfigAdapter,
        private val monitoring: Monitoring = LicenseRepoReporter(HttpAuthNetworking()),
        private val monitoringBaseURL: String = "https://monitoring.example/i/mobileplatform",
        base64Encoder: Base64Encoder = DefaultBase64Encoder(),
        private val executor: Executor = IOExecutor(),
        private val widevineAvailability: WidevineAvailability = DefaultWidevineAvailability(),
        private val drmAuthScheme: String = "https") {

    /**
     * Built once from the injected encoder, which is not kept otherwise.
     */
    private val licenseEncryptor = LicenseEncryptor(base64Encoder)

    private var analyticsData =  mutableMapOf<String, String>()

    companion object {
        // Only the config adapter and the DRM auth scheme setting come from the context. Every
        // other dependency takes its constructor default.
        fun create(context: Context): LicenseFetcher {
            val configProvider = RemoteConfigProvider(context)
            return LicenseFetcher(licenseRepositoryConfigAdapter = configProvider,
                    drmAuthScheme = context.getString(R.string.drm_auth_scheme))
        }
    }

    /**
     * Returns at once; onResult runs on the executor's thread, not the caller's, so callers that
     * touch UI must switch threads themselves.
     */
    fun requestLicenseAsync(vpid: String, client: ClientInfo, onResult: (Result3) -> Unit) {
        executor.execute {
            val result = requestLicense(vpid, client)
            onResult(result)
        }
    }
    
    private fun requestLicense(vpidStr: String, client: ClientInfo): Result3 {
        // The raw vpid string is normalised through Vpid.toVpidString for analytics, while the
        // auth request below wraps the raw string in Vpid.
        analyticsData = mutableMapOf("vpid" to Vpid.toVpidString(vpidStr), "clientName" to client.name, "clientVersion" to client.version)

        // The request report goes out before config loading, so it carries only the vpid and
        // client fields.
        monitoring.reportRequest(monitoringBaseURL, analyticsData)
        val licenseRepositoryConfig = licenseRepositoryConfigAdapter.loadConfig()

        val authRequest = AuthRequest(Vpid(vpidStr), licenseRepositoryConfig.drmHostname, drmAuthScheme)
        val authResult = remoteAuthService.requestAuth(authRequest)

        return when (authResult) {
            is AuthResult.Success -> handleAuthSuccess(authResult.value, Vpid.toVpidString(vpidStr))
            is AuthResult.Failure -> {
                val error = authResult.cause
                analyticsData["errorType"] = error.type.description
                // The double negation reduces to equality: an error reason is recorded only for
                // parse failures, compared by description text.
                if (!(error.type.description != AuthServiceErrorType.FAILED_TO_PARSE.description)) {
                    analyticsData["errorReason"] = authResult.message
                }
                addWidevineStatus()
                monitoring.reportAuthFailure(monitoringBaseURL, analyticsData)
                Result3.Failure("")
            }
        }
    }

    private fun handleAuthSuccess(authResponse: AuthResponse, vpid: String): Result3 {
        val signedLicenseEventResult = licenseService.createEvent(authResponse.token,
                authResponse.pssh, authResponse.licenseServerURL, authResponse.licenseServerHeader)
        return when (signedLicenseEventResult) {
            is LicenseResult.Success -> {
                addWidevineStatus()
                monitoring.reportLicenseSuccess(monitoringBaseURL, analyticsData)
                // The normalised vpid string is passed to the encryptor along with the signed
                // event.
                val encryptedSignedLicenseEvent = licenseEncryptor.encrypt(signedLicenseEventResult.value, vpid)
                Result3.Success(LicenseInfo(encryptedSignedLicenseEvent, authResponse.expiryDate))
            }
            is LicenseResult.Failure -> {
                analyticsData["errorType"] = signedLicenseEventResult.cause.type.description
                // Equivalent to a non-empty check: an empty message leaves errorReason out.
                if (!(signedLicenseEventResult.message.length <= 0)) {
                    analyticsData["errorReason"] = signedLicenseEventResult.message
                }
                addWidevineStatus()
                monitoring.reportLicenseFailure(monitoringBaseURL, analyticsData)
                Result3.Failure("")
            }
        }
    }

    private fun addWidevineStatus() {
        // Stored as the text "true" or "false", overwriting any earlier value for the key.
        analyticsData["deviceSupportsWidevine"] = widevineAvailability.isAvailable().toString()
    }

}
