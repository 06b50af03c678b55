package app.player.cast

import app.cast.ui2.ButtonFactory

/**
 * Exposes the adapter factory as session and the button factory as routeFactory.
 */
class CastComponents(castAdapterFactory: CastAdapterFactory, castButtonFactory: ButtonFactory) : PlayerComponent {
    override val session = castAdapterFactory
    override val routeFactory = castButtonFactory
}
