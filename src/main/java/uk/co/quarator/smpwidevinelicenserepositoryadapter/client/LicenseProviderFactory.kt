/*
 * Wires the license stack together: a LicenseFetcher built on the application context, wrapped in
 * a LicenseRepositoryAdapter, which sits inside an SmpLicenseProvider with the caller's client
 * info.
 */
package uk.co.quarator.smpwidevinelicenserepositoryadapter.client

import android.content.Context
import uk.co.quarator.nativedrmcore.license.LicenseProvider
import uk.co.quarator.smpan.LicenseFetcher
import uk.co.quarator.smpwidevinelicenserepositoryadapter.LicenseRepositoryAdapter
import uk.co.quarator.smpwidevinelicenserepositoryadapter.SmpLicenseProvider

object LicenseProviderFactory {
    @JvmStatic
    fun createLicenseProvider (clientInfo: ClientInfo, context: Context): LicenseProvider {
        // Only the application context is passed on, so the caller's context, such as an Activity,
        // is not handed to the fetcher.
        val applicationContext = context.applicationContext
        val licenseFetcher = LicenseFetcher.create(applicationContext)
        val licenseRepositoryWrapper = LicenseRepositoryAdapter(licenseFetcher)
        return SmpLicenseProvider(licenseRepositoryWrapper, clientInfo)
    }
}
