/*
 * Shows an error message with up to two buttons, set up from an ErrorViewType. The layout is
 * inflated once at construction and its text colours come from styled attributes. setErrorViewType
 * then picks the message, shows or hides the primary button, and routes clicks to the public
 * callback properties. Callers should assign those callbacks, since their defaults do nothing. The
 * current type is saved in a Bundle next to the superclass state and replayed through
 * setErrorViewType on restore.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.errorview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.toolkit.R
import app.ui.binding.DialogActionsBinding

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.primaryErrorViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    private var errorViewType: ErrorViewType? = null
    var retryButtonClicked: () -> Unit = {}
    var downloadButtonClicked: () -> Unit = {}
    private var binding: DialogActionsBinding? = null

    init {
        // A missing attribute falls back to colour int 0, which is fully transparent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ErrorView, defStyleAttr, 0)
        val messageTextColor = a.getColor(R.styleable.ErrorView_messageTextColor, 0)
        val buttonTextColor = a.getColor(R.styleable.ErrorView_buttonTextColor, 0)
        // The TypedArray is recycled before inflation because only the two colours are needed from
        // it.
        a.recycle()

        // With attachToRoot set to true, the inflated layout becomes a child of this view.
        binding = DialogActionsBinding.inflate(LayoutInflater.from(context), this, true).apply {
            messageView.setTextColor(messageTextColor)
            secondaryButton.setTextColor(buttonTextColor)
            primaryButton.setTextColor(buttonTextColor)
        }
    }

    fun setErrorViewType(errorViewType: ErrorViewType) {
        this.errorViewType = errorViewType
        // This text is used only by Limited. For example, Limited(false) shows the no-downloads
        // message, while Standard shows the title text whatever its flag.
        val messageString: String = if (errorViewType.goToDownloadsEnabled) {
            context.getString(R.string.error_view_no_connection_text)
        } else {
            context.getString(
                R.string.error_view_no_connection_no_downloads_message
            )
        }

        binding?.messageView?.text = when (errorViewType) {
            is ErrorViewType.Standard -> context.getString(R.string.error_view_title_text)
            is ErrorViewType.Limited -> messageString
        }

        // Each call replaces the earlier listener, so repeated calls do not stack handlers.
        binding?.secondaryButton?.setOnClickListener { onRetryClicked(it) }

        if (errorViewType.goToDownloadsEnabled) {
            binding?.primaryButton?.visibility = View.VISIBLE
            binding?.primaryButton?.setOnClickListener { onDownloadClicked(it) }
        } else {
            binding?.primaryButton?.visibility = View.GONE
        }
    }

    private fun onRetryClicked(view: View) {
        retryButtonClicked()
    }

    private fun onDownloadClicked(view: View) {
        downloadButtonClicked()
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        var viewState = savedState
        // getInt and getBoolean return 0 and false for absent keys. So a Bundle saved before any
        // type was set restores as Standard(false).
        if (savedState is Bundle) {
            val goToDownloadsEnabled = savedState.getBoolean("goToDownloadsEnabled")
            // Type codes match those written in onSaveInstanceState
            when (savedState.getInt("type")) {
                0 -> setErrorViewType(ErrorViewType.Standard(goToDownloadsEnabled))
                1 -> setErrorViewType(ErrorViewType.Limited(goToDownloadsEnabled))
            }

            // The nested superclass state is unwrapped so the parent receives the state it wrote.
            viewState = savedState.getParcelable("superState")
        }

        super.onRestoreInstanceState(viewState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // A Bundle is returned even when no type is set. It then holds only the superclass state.
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            this@ErrorView.errorViewType?.let {
                putBoolean("goToDownloadsEnabled", it.goToDownloadsEnabled)
            }

            this@ErrorView.errorViewType?.let {
                when (it) {
                    is ErrorViewType.Standard -> putInt("type", 0)
                    is ErrorViewType.Limited -> putInt("type", 1)
                }
            }
        }
    }
}
