/*
 * Binds the name step's title, text field and continue button, and keeps the button enabled only
 * while the field holds non-blank text. The continue button and the keyboard's Done action both
 * trim the text into the draft, hide the keyboard and pass the draft to selectProfile for the age
 * step. As a lifecycle observer it reports the page through the dismiss listener and announces the
 * title for accessibility on each resume. On construction it tells the hosting activity, which
 * must be a ProfileOperationListener, that the operation completed.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.util.TextWatcherAdapter
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.ProfileActions
import uk.co.quarator.iplayer.kids.profile.ProfileOperationListener
import uk.co.quarator.iplayer.kids.profile.callbacks.DismissListener
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.ui.AccessibilityAnnouncer

/**
 * Drives the name step. A name that is not blank is written into the draft profile, which then
 * goes on to the age step.
 */
class ProfileNameEntryFragmentController(
        private val activity: AppCompatActivity,
        private val draftProfile: Profile,
        private val profileNavigator: ProfileActions,
        private val profileNameTelemetry: DismissListener,
        view: ViewGroup
) : LifecycleObserver {

    private val titleView: TextView = view.findViewById(R.id.title)
    private val nameInput: EditText = view.findViewById(R.id.name_input)
    private val continueButton: Button = view.findViewById(R.id.continue_button)
    /**
     * ContinueButtonController starts the button disabled; the init block then sets its real state
     * from the draft's name.
     */
    private val nextButtonController = ContinueButtonController(activity, continueButton, View.OnClickListener { saveName() })

    init {
        nameInput.setText(draftProfile.name)
        // Needed because setText runs before the watcher is added, so a prefilled name would
        // otherwise leave the button disabled.
        updateButtonState(nameInput.text)
        nameInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                updateButtonState(editable)
            }
        })
        nameInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && enteredName().isNotEmpty()) {
                saveName()
            }
            // Returning false leaves the action unconsumed, so the system's default handling of it
            // still runs.
            false
        }

        (activity as ProfileOperationListener).onComplete()
    }

    private fun enteredName() = nameInput.text.toString().trim()

    private fun updateButtonState(text: CharSequence) {
        if (text.isNotBlank()) {
            nextButtonController.enable()
        } else {
            nextButtonController.disable()
        }
    }

    private fun saveName() {
        // Stored trimmed; for example, "  Sam " becomes "Sam".
        draftProfile.name = enteredName()
        hideKeyboard()

        profileNavigator.selectProfile(draftProfile)
    }

    fun hideKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(nameInput.windowToken, 0)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        profileNameTelemetry.invoke()

        AccessibilityAnnouncer.getInstance().announceFocus(titleView)
    }

    companion object
}
