/*
 * Displays the next item to play and reports clicks to registered observers. bindNextItem enables
 * the call-to-action button, attaches its listener and hands the item's fields to bindContent,
 * which fills the title view and loads the image. Clicking that button sends Loaded to every
 * observer and disables the button until bindNextItem runs again. Clicking the next button sends
 * CloseClicked.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import uk.co.quarator.iplayer.playerview.binding.OnwardDetailsBinding
import uk.co.quarator.iplayer.playerview.binding.OnwardJourneyBinding
import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel

class OnwardJourneyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding = OnwardJourneyBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Binds the same title view a second time so the visibility of its child views can be set
     * directly from here.
     */
    private val titleBinding = OnwardDetailsBinding.bind(viewBinding.titleView)

    /**
     * A LinkedHashSet ignores duplicate observers and notifies them in the order they were added.
     */
    var viewEventObservers: MutableSet<PlayerEventSource> = LinkedHashSet()

    init {
        viewBinding.nextButton.setOnClickListener(::notifyContainerClicked)
    }

    private fun notifyContainerClicked(view: View) {
        viewEventObservers.forEach {
            it.addEventListener(PlayerViewEvent.CloseClicked)
        }
    }

    private fun notifyCtaClicked(view: View) {
        viewEventObservers.forEach {
            it.addEventListener(PlayerViewEvent.Loaded)
        }
        // Disabling the button here stops repeated taps from sending Loaded more than once for the
        // same item.
        viewBinding.nextItemButton.isEnabled = false
    }

    private fun bindContent(title: String, subtitle: String, synopsis: String, imageUrl: String,
                            episodeId: String, cta: String, description: String) {
        
        // bindNextItem turns a null subtitle into an empty string, so a missing subtitle also
        // hides the synopsis view.
        if(subtitle.isNotEmpty()) {
            titleBinding.synopsis.visibility = View.VISIBLE
        } else {
            titleBinding.synopsis.visibility = View.GONE
        }

        titleBinding.duration.visibility = View.VISIBLE

        viewBinding.titleView.description = description
        viewBinding.titleView.title = title
        viewBinding.titleView.subtitle = subtitle
        viewBinding.nextItemButton.cta = cta
        Picasso.with(context)
                .load(imageUrl)
                .into(viewBinding.imageView as Target)
    }

    fun bindNextItem(nextItem: NextItemUiModel) {
        viewBinding.nextItemButton.isEnabled = true
        viewBinding.nextItemButton.setOnClickListener(::notifyCtaClicked)
        bindContent(
                nextItem.title,
                nextItem.subtitle ?: "",
                nextItem.synopsis ?: "",
                nextItem.imageUrl,
                nextItem.episodeId,
                nextItem.cta,
                nextItem.description
        )
    }

    companion object
}
