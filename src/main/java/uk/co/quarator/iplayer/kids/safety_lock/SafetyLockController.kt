/*
 * Drives the four-box PIN dialog: digits typed into a hidden EditText go through a text watcher to
 * SafetyLockViewModel, and the view model answers through a state callback that this class turns
 * into box backgrounds, box text, the incorrect-PIN message, keyboard focus, window gravity and
 * dismissal. The view model is created lazily when setup first reads the PIN text, is registered
 * there as a lifecycle observer, and is removed again on dismissal. setup has to run after the
 * dialog's content view is set, because every view here is looked up by ID inside the dialog.
 */
package uk.co.quarator.iplayer.kids.safety_lock

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import uk.co.quarator.iplayer.common.util.AnimationListenerAdapter
import uk.co.quarator.iplayer.common.util.TextWatcherAdapter
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.safety_lock.listener.SafetyLockCallback
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

class SafetyLockController(
        private val lifecycle: Lifecycle,
        private val dialog: Dialog,
        private val closeButton: ImageButton,
        private val pinLabel: TextView,
        private val invisibleInput: EditText,
        private val incorrectMessage: TextView,
        private val pinGenerator: SafetyLockFilter,
        private val isLandscape: Boolean,
        private val isTablet: Boolean,
        private val safetyLockTelemetry: SafetyLockCallback,
        private val safetyLockSuccessListener: SafetyLockListener
) {

    /**
     * Looked up lazily so the dialog's layout exists first; the list order matches the digit
     * indices 0 to 3 that the view model's states carry.
     */
    private val inputTextViews: List<TextView> by lazy {
        listOf<TextView>(
                dialog.findViewById(R.id.parent_box_one),
                dialog.findViewById(R.id.parent_box_two),
                dialog.findViewById(R.id.parent_box_three),
                dialog.findViewById<TextView>(R.id.parent_box_four)
        )
    }

    private val viewModel: SafetyLockViewModel by lazy {
        // Each state maps to one view change; the view model sends Playing for a wrong four-digit
        // entry and Locked for a correct one.
        SafetyLockViewModel(pinGenerator, safetyLockTelemetry, isLandscape, isTablet, stateListener = {
            when (it) {
                is SafetyLockState.Idle -> {
                    setBoxHighlighted(0)
                    // Posted so that focus and the keyboard request run after work already queued
                    // on the input view.
                    invisibleInput.post { focusInput() }
                }
                is SafetyLockState.Playing -> {
                    showIncorrectPin()
                }
                is SafetyLockState.Stopped -> {
                    fadeOutMessage()
                }
                is SafetyLockState.Locked -> {
                    dismissOnSuccess()
                }
                is SafetyLockState.Exact -> setBoxHighlighted(it.value)
                is SafetyLockState.Mismatch -> setBoxNormal(it.value)
                is SafetyLockState.Unlocked -> setTopGravity()
                is SafetyLockState.Overflow -> {
                    // Writes the character at position limit of the entered text into the box with
                    // that same index.
                    inputTextViews[it.limit].text = it.value[it.limit].toString()
                }
                is SafetyLockState.Underflow -> {
                    inputTextViews[it.value].text = ""
                }
            }
        })

    }


    private fun onCloseClick(view: View) {
        dismissDialog()
    }

    /**
     * Runs on every dismissal, whether from the close button or a correct PIN, so onUnlock is
     * reported in both cases.
     */
    private fun onDialogDismiss(di: DialogInterface) {
        safetyLockSuccessListener.onUnlock()
        lifecycle.removeObserver(viewModel)
    }

    private fun showIncorrectPin() {
        showIncorrectMessage()
        safetyLockSuccessListener.onReset()
        // The wrong digits stay visible for one second before clearing. Setting empty text
        // re-enters afterTextChanged, which passes an empty string to the view model while the
        // message is still shown. The next single digit typed then triggers Stopped and fades the
        // message.
        Handler(Looper.getMainLooper()).postDelayed({
            clearInput()
        }, 1000)
    }

    private fun clearInput() {
        invisibleInput.setText("")

        inputTextViews.forEach { inputView: TextView ->
            inputView.text = ""
            inputView.invalidate()
        }
    }

    /**
     * dismissDialog also fires the dismiss listener, so the success listener gets onLock here and
     * onUnlock from onDialogDismiss.
     */
    private fun dismissOnSuccess() {
        dismissDialog()
        safetyLockSuccessListener.onLock()
    }

    private fun setBoxNormal(i: Int) {
        inputTextViews[i].background =
                dialog.context.resources.getDrawable(R.drawable.safety_lock_inputs)
    }


    private fun setBoxHighlighted(i: Int) {
        inputTextViews[i].background =
                dialog.context.resources.getDrawable(R.drawable.safety_lock_inputs_highlighted)
    }

    private fun showIncorrectMessage() {
        incorrectMessage.visibility = View.VISIBLE
        // Dropping any earlier fade animation lets the message show at full opacity again.
        incorrectMessage.animation = null
        AccessibilityAnnouncer.getInstance().announceFocus(incorrectMessage)
    }

    private fun focusInput() {
        invisibleInput.requestFocus()
        showKeyboard(invisibleInput)
    }

    private fun showKeyboard(view: View) {
        val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    private fun dismissDialog() {
        dialog.hide()
        dialog.dismiss()
        lifecycle.removeObserver(viewModel)
    }

    private fun setupInput() {
        // Input is capped at four characters to match the four boxes, so the view model never
        // reads past index 3.
        invisibleInput.filters = arrayOf(InputFilter.LengthFilter(4))
        invisibleInput.inputType = InputType.TYPE_CLASS_NUMBER
        invisibleInput.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

        invisibleInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // The visibility flag lets the view model fade the message out once a new attempt
                // starts.
                viewModel.onInputChanged(editable.toString(), incorrectMessage.visibility == View.VISIBLE)
            }
        })
    }

    private fun setTopGravity() {
        dialog.window?.attributes?.gravity = Gravity.TOP
    }

    private fun fadeOutMessage() {
        incorrectMessage.startAnimation(AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    // INVISIBLE rather than GONE keeps the message's space in the layout.
                    incorrectMessage.visibility = View.INVISIBLE
                }
            })
        })
    }

    fun setup() {
        // Reading the PIN text first creates the view model and its PIN. Adding the observer can
        // deliver ON_RESUME at once if the lifecycle is already resumed, which sends Idle.
        pinLabel.text = viewModel.getPinText()
        lifecycle.addObserver(viewModel)
        closeButton.setOnClickListener { onCloseClick(it) }
        dialog.setOnDismissListener { onDialogDismiss(it) }
        setupInput()
    }

}
