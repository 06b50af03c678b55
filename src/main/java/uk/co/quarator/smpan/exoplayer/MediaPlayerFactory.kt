/*
 * Builds the production player: a SimpleExoPlayer with a DefaultTrackSelector, wrapped in
 * ExoMediaPlayer with DASH sources and the default subtitle data source factory; both class and
 * method are open, so a subclass can return another MediaPlayer2.
 */
package uk.co.quarator.smpan.exoplayer

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import uk.co.quarator.smpan.dash.DashMediaSourceFactory

open class MediaPlayerFactory {

    open fun createPlayer(context: Context): MediaPlayer2 {
        val player = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector(context)).build()
        return ExoMediaPlayer(player, DashMediaSourceFactory(context))
    }
}
