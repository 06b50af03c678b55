package app.cast.ui2;

public final class RouteDialogFactoryImpl extends androidx.mediarouter.app.e_2 {
    @Override
    public androidx.mediarouter.app.b_2 b() {
        return new CastDialogFragment();
    }
}
