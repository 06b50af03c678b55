/*
 * Gives the Cast framework its options, built by CastOptionsFactory from the receiver id read from
 * preferences on each call.
 */
package uk.co.quarator.iplayer.kids.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import uk.co.quarator.cast.toolkit.CastOptionsFactory

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val castReceiverId = CastReceiverIdRepository(context).receiverId
        return CastOptionsFactory.createCastOptions(castReceiverId)
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider?>? {
        // Null adds no session providers beyond the framework's own.
        return null
    }

}
