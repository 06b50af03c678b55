/*
 * Serves licenses to the native DRM core by converting the vpid with Vpid.toVpidString, copying
 * this package's ClientInfo into the smpan ClientInfo, and then mapping the wrapper's Result3 onto
 * a Kotlin Result.
 */
package uk.co.quarator.smpwidevinelicenserepositoryadapter

import uk.co.quarator.nativedrmcore.license.LicensePayload
import uk.co.quarator.nativedrmcore.license.LicenseProvider
import uk.co.quarator.smpan.Result3
import uk.co.quarator.smpan.Vpid
import uk.co.quarator.smpwidevinelicenserepositoryadapter.client.ClientInfo

class SmpLicenseProvider(private val licenseRepositoryWrapper: LicenseRepositoryWrapper,
                         private val clientInfo: ClientInfo): LicenseProvider {

    override fun licenseFor(vpid: String, onResult: (Result<LicensePayload>) -> Unit) {
        licenseRepositoryWrapper.requestLicense(Vpid.toVpidString(vpid), uk.co.quarator.smpan.ClientInfo(clientInfo.name, clientInfo.versionName)) {result ->
            when (result) {
                is Result3.Success -> {
                    // A success is repacked as a LicensePayload built from the license and its
                    // expiry date.
                    onResult(Result.success(LicensePayload(result.value.getLicense(), result.value.getExpiryDate())))
                }
                is Result3.Failure -> {
                    // A failure keeps only its message, wrapped in a plain Throwable.
                    onResult(Result.failure(Throwable(result.message)))
                }
            }
        }
    }
}
