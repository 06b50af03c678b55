/*
 * Gives ControlsVisibilityController the views it slides and fades; it calls these getters each
 * time it needs a view instead of caching them.
 */
package app.ui.episode.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public interface CellViews {

    View getTouchArea();

    View getToggleButton();

    TextView getDescriptionView();

    View getDetailsView();

    View getControlsPanel();

    View getRootView();

    TextView getLabelView();

    TextView getTitleView();

    View getHeaderView();

    View getFooterView();

    View getInfoContainer();

    ViewGroup getContentContainer();

}
