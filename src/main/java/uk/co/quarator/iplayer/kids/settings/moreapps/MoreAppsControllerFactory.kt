/*
 * Prepares the More Apps web page inside a root view that is already inflated, then returns a
 * controller for it. It builds the page URL from the subtitle settings, the device maker and the
 * current profile's age, and shows the progress bar. It then attaches a WebViewClient that hides
 * the bar when loading ends and shows a DefaultErrorView when the main frame fails. The WebView
 * starts loading before the controller is returned.
 */
package uk.co.quarator.iplayer.kids.settings.moreapps

import android.net.Uri
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent

object MoreAppsControllerFactory {
    /**
     * In the shown code this always returns a new non-null controller. The progressBarContainer
     * and webView IDs must exist under rootView, or using the missing view throws.
     */
    fun createController(
        params: ControllerParams,
        serviceLocator: AppComponent
    ): MoreAppsFragmentController? {
        val rootView = params.rootView
        val activity = params.activity

        val appConfiguration = serviceLocator.configuration
        val profileManager = serviceLocator.profile

        val urlBuilder = MoreAppsUrlBuilder(appConfiguration.subtitleSettings)

        // Devices that report Amazon as their manufacturer get the kindle platform; all others
        // keep the builder's default.
        if (Build.MANUFACTURER == "Amazon") {
            urlBuilder.setPlatform("kindle")
        }

        val userProfile = profileManager.currentProfile
        // A null profile or an age under 7 leaves the product unset. For example, age 6 keeps the
        // default, while age 7 or 8 sets cbbc.
        if (userProfile != null) {
            if (userProfile.age >= 7) {
                urlBuilder.setProduct("cbbc")
            }
        }

        val url = urlBuilder.buildUrl()
        val progressBarContainer = rootView.findViewById<View>(R.id.progressBarContainer)
        // The bar stays visible from here until onPageFinished or a main-frame error hides it.
        progressBarContainer.visibility = View.VISIBLE

        val errorViewContainer = rootView.findViewById<ViewGroup>(R.id.error_view_container)

        val errorView = DefaultErrorView(
            activity,
            { serviceLocator.downloads.isEnabled() },
            DownloadsNavigator().createDownloadsAction(activity),
            errorViewContainer
        )

        val webView: WebView = rootView.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBarContainer.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A null request counts as the main frame, because null != false is true. Failures
                // of sub-resources leave both the page and the bar untouched.
                if (request?.isForMainFrame != false) {
                    progressBarContainer.visibility = View.GONE
                    errorView.showError(FetcherError.FEED_LOAD_ERROR)
                }
            }

            // http and https links stay in the web view. Any other scheme, such as mailto:, is
            // handed to another app through ACTION_VIEW; with no app for it, the tap does nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        view.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }
        }
        webView.loadUrl(url)
        return MoreAppsFragmentController()
    }
}
