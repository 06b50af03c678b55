/*
 * Supplies the media router with a CastDialogFragment whenever it needs a route chooser dialog.
 */
package app.cast.ui2;

public final class RouteDialogFactoryImpl extends androidx.mediarouter.app.MediaRouteDialogFactory {
    @Override
    public androidx.mediarouter.app.MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new CastDialogFragment();
    }
}
