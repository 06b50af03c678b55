package uk.co.quarator.iplayer.messaging.controller

import androidx.lifecycle.LifecycleObserver

/**
 * What a full-screen message shows and what its two buttons do: retry is the action button
 * (titled by getTitle), dismiss the continue button shown only when the message is dismissable.
 */
interface MessageController : LifecycleObserver {
    val dismissable: Boolean

    fun getMessage(): String

    fun getActionLabel(): String?

    fun getTitle(): String?

    fun dismiss()

    fun retry()
}
