/*
 * Overlay that inflates the loading layout into a parent on construction and then toggles its
 * visibility.
 */
package app.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutResources;
import app.ui.overlay.Overlay;

public class LoadingCellView implements Overlay {

    private View view;

    public LoadingCellView(Context context, ViewGroup parent) {
        inflateView(context, parent);
    }

    private void inflateView(Context context, ViewGroup parent) {
        final int viewRes = LayoutResources.loading;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflation still uses the parent's layout params, while the
        // addView below does the attaching.
        view = inflater.inflate(viewRes, parent, false);
        parent.addView(view);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }
}
