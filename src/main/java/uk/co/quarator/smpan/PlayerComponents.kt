/*
 * Creates one player factory builder, surface stack manager and default event logger per instance
 * and exposes them as read-only properties.
 */
package uk.co.quarator.smpan

import android.content.Context
import uk.co.quarator.smpan.logging.DefaultEventLogger
import uk.co.quarator.smpan.logging.EventLogger

class PlayerComponents(context: Context) {

    val playerConfig : PlayerFactoryBuilder = PlayerFactoryBuilder(context)
    val metrics : SurfaceStackManager = SurfaceStackManager()
    val logger : EventLogger = DefaultEventLogger()

}
