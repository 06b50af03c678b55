/*
 * Bundles a cast adapter factory and a cast button factory behind PlayerComponent, handing back
 * the same instances it was constructed with.
 */
package app.player.cast

import app.cast.ui2.ButtonFactory

class CastComponents(private val castAdapterFactory: CastAdapterFactory, private val castButtonFactory: ButtonFactory) : PlayerComponent {
    override fun getSession() = castAdapterFactory
    override fun getRouteFactory() = castButtonFactory
}
