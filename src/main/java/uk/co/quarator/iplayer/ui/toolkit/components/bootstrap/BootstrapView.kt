/*
 * Wraps one caller-supplied content view with a progress indicator and an error view. The three
 * methods, showLoading, showContent and showError, each show one of them and hide the other two.
 * The content view is captured as children are added, and showError also sets up retry and the
 * error style.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.bootstrap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.toolkit.shared.core.base.R
import app.ui.binding.LoadingErrorBinding
import uk.co.quarator.iplayer.ui.toolkit.components.errorview.ErrorViewType

class BootstrapView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val bootstrapBinding = LoadingErrorBinding.inflate(LayoutInflater.from(context), this, true)

    // Stays null until a qualifying child is added; the safe calls below then leave it alone.
    private var contentView: View? = null

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // Every added child except the error layout replaces the stored one, so the last such
        // child added wins.
        if (view.id != R.id.layout_default_view_error) {
            contentView = view
        }
    }

    fun showContent() {
        bootstrapBinding.progressIndicator.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        bootstrapBinding.errorView.visibility = View.GONE
    }

    fun showError(errorType: ErrorType, retryAction: () -> Unit) {
        bootstrapBinding.progressIndicator.visibility = View.GONE
        contentView?.visibility = View.GONE
        bootstrapBinding.errorView.visibility = View.VISIBLE
        // Each call replaces the previous callback, so only the latest retryAction runs.
        bootstrapBinding.errorView.retryButtonClicked = { retryAction() }
        // Network maps to the Limited style and Other to Standard.
        val errorViewType =  when (errorType) {
            ErrorType.Network -> ErrorViewType.Limited(false)
            ErrorType.Other -> ErrorViewType.Standard(false)
        }

        bootstrapBinding.errorView.setErrorViewType(errorViewType)

    }

    fun showLoading() {
        bootstrapBinding.progressIndicator.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
        bootstrapBinding.errorView.visibility = View.GONE
    }

    enum class ErrorType {
        Network,
        Other,
    }
}
