/*
 * Exposes the cast adapter factory and the button factory to player code.
 */
package app.player.cast;

import app.cast.ui2.ButtonFactory;

public interface PlayerComponent {
    CastAdapterFactory getSession();
    ButtonFactory getRouteFactory();
}
