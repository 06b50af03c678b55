/*
 * Keeps stacks of rendering surfaces and subtitles holders, and gives an attached player the top
 * of each. Pushing makes an entry current, and removing falls back to the entry below. Until
 * attach is called, and again after reset, changes only update the stacks and nothing is sent to a
 * player.
 */
package uk.co.quarator.smpan

import android.view.Surface
import java.util.Stack
import uk.co.quarator.smpan.playercontroller.PlayerControls
import uk.co.quarator.smpan.ui.subtitle.SubtitlesHolder

class SurfaceStackManager : PlayerControls, Attachable {

    private var attachable: MediaPlayer3? = null
    /**
     * These start as no-ops, so pushes before attach are stored but not delivered.
     */
    private var surfaceChangedAction = Runnable { }
    private var subtitlesChangedAction = Runnable {}

    private val surfaceStack = Stack<Surface>()
    private val subtitlesStack = Stack<SubtitlesHolder>()

    override fun pushSurface(surface: Surface) {
        // A surface equal to the current top is not pushed again, but the player is still
        // notified. For example, pushing A, A, B gives stack [A, B].
        if (surface != (if (surfaceStack.empty()) null else surfaceStack.peek())) {
            surfaceStack.push(surface)
        }
        surfaceChangedAction.run()
    }

    override fun pushSubtitles(subtitlesHolder: SubtitlesHolder) {
        if (subtitlesHolder != (if (subtitlesStack.empty()) null else subtitlesStack.peek())) {
            subtitlesStack.push(subtitlesHolder)
        }
        subtitlesChangedAction.run()
    }

    override fun removeSurface(surface: Surface) {
        // Unknown surfaces are ignored entirely, and no notification is sent.
        if (surfaceStack.contains(surface)) {
            surfaceStack.remove(surface)
            // The new top is popped and pushed back so that pushSurface notifies the player. For
            // example, [A, B] minus B becomes [], then [A], and the player gets A. If the stack is
            // now empty, the surface is cleared instead.
            val nextSurface = if (surfaceStack.empty()) null else surfaceStack.pop()
            nextSurface?.let {
                pushSurface(nextSurface)
            } ?: run {
                attachable?.clearSurface()
            }
        }
    }

    override fun removeSubtitles(subtitlesHolder: SubtitlesHolder) {
        if (subtitlesStack.contains(subtitlesHolder)) {
            subtitlesStack.remove(subtitlesHolder)
            // Same fallback as for surfaces: re-push the next holder, or remove subtitles from the
            // player when none remain.
            val nextHolder = if (subtitlesStack.empty()) null else subtitlesStack.pop()

            nextHolder?.let{
                pushSubtitles(it)
            } ?: run {
                attachable?.removeSubtitles()
            }
        }
    }

    override fun attach(surfaceAttachable: MediaPlayer3) {
        attachable = surfaceAttachable

        // The actions capture this player and send it the current top, or null for an empty stack.
        surfaceChangedAction = object : Runnable {
            override fun run() {
                val surface = if (surfaceStack.empty()) null else surfaceStack.peek()
                surfaceAttachable.setSurface(surface)
            }
        }

        // Runs immediately so a newly attached player picks up whatever surface and subtitles were
        // pushed before it.
        surfaceChangedAction.run()

        subtitlesChangedAction = object : Runnable {
            override fun run() {
                val subtitles = if (subtitlesStack.empty()) null else subtitlesStack.peek()
                surfaceAttachable.attachView(subtitles)
            }
        }
        subtitlesChangedAction.run()
    }

    override fun reset() {
        // Only the actions are reset; the stacks and attachable stay, so removing the last entry
        // still clears the old player.
        surfaceChangedAction = Runnable { }
        subtitlesChangedAction = Runnable {}
    }
}
