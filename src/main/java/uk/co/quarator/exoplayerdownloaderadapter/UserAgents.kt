package uk.co.quarator.exoplayerdownloaderadapter

import android.os.Build
import app.download.UserAgent

fun buildUserAgent(userAgent: UserAgent): String {
    // The result looks like "name/1.0 (MANUFACTURER MODEL; API 30) NativeDrmDownloadLib/1.2.0
    // ExoPlayerLib/2.12.0".
    val additionalInfo = "${Build.MANUFACTURER} ${Build.MODEL}; API ${Build.VERSION.SDK_INT}"

    // userAgent header format should be <product>/<product-version> <comment>
    // In general it takes the form:
    // User-Agent: <product> / <product-version> <comment>
    return UserAgentBuilder()
        .appendProduct(userAgent.name, userAgent.version)
        .appendComment(additionalInfo)
        .appendProduct("NativeDrmDownloadLib", "1.2.0")
        .appendToken("ExoPlayerLib/2.12.0")
        .build()
}
