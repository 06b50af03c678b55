/*
 * Builds an ExoPlayer DASH media source from a URI string, loading the media through a default
 * data source factory whose user agent comes from the given builder.
 */
package uk.co.quarator.smpan.dash

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

class DashMediaSourceFactory(private val context: Context) : MediaSourceFactory {
    override fun createMediaSource(
            mediaUri: String,
            userAgentStringBuilder: UserAgentStringBuilder
    ): MediaSource {

        // build() is called once per media source, so the user agent is fixed when the source is
        // created.
        return DashMediaSource.Factory(DefaultDataSourceFactory(context, userAgentStringBuilder.build()))
                .createMediaSource(Uri.parse(mediaUri))
    }
}
