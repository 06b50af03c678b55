package uk.co.quarator.iplayer.kids.profile.builder

import android.view.View

/**
 * A group of buttons of which one at a time is selected, each standing for a value. A selected
 * value above zero enables the continue button.
 */
class AvatarSelectionGroup(selected: Int, private val onSelect: () -> Unit) {

    var selectedIndex: Int = selected
        private set

    private var buttonState: ContinueButtonController? = null
    private var views: Map<View, Int> = emptyMap()

    fun setButtonState(continueButton: ContinueButtonController) {
        buttonState = continueButton
        updateButtonState()
    }

    fun bindViews(views: HashMap<View, Int>) {
        this.views = views
        views.forEach { (view, value) ->
            view.setOnClickListener {
                selectedIndex = value
                updateViews()
                updateButtonState()
                onSelect()
            }
        }
        updateViews()
    }

    private fun updateViews() {
        views.forEach { (view, value) -> view.isSelected = value == selectedIndex }
    }

    private fun updateButtonState() {
        if (selectedIndex > 0) {
            buttonState?.enable()
        }
    }
}
