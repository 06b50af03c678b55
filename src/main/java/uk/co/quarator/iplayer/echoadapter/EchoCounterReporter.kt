/*
 * Sends a page view to the client as a counter report and turns the optional arguments into extra
 * string parameters.
 */
package uk.co.quarator.iplayer.echoadapter

import app.analytics.common.core.api.EchoClient
import app.player.events.CounterKind
import app.player.events.CounterMetadata
import app.player.tracking.PageTrackingSink

class EchoCounterReporter(private val echoClient: EchoClient): PageTrackingSink {
    override fun trackPageView(counterName: String, contentType: String, section: String?, statsCounterKind: CounterKind?, statsCounterMetadata: CounterMetadata?) {
        // The content type is always sent. The section, the two custom vars and the referrer are
        // added only when their source argument is non-null; otherwise those keys are left out.
        val params = hashMapOf("bbc_content_type" to contentType)
        if(section != null) {
            params["section"] = section
        }
        if(statsCounterKind != null) {
            params["custom_var_3"] = statsCounterKind.customVar3
            params["custom_var_4"] = statsCounterKind.customVar4 
        }

        if(statsCounterMetadata != null) {
            params["bbc_referrer_url"] = statsCounterMetadata.referrerUrl
        }
        echoClient.reportCounter(counterName, params)
    }
}
