/*
 * Turns an activity into a full-screen overlay driven by a Control's state, and wires both close
 * paths so that they finish the activity. All the work happens in the constructor; the
 * two-argument form passes a null CompletionListener.
 */
package app.ui.launch;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.control.Control;
import app.ui.control.ControlState;
import app.ui.presenter.ControlHandler;
import app.ui.presenter.OverlayPresenter;
import app.ui.presenter.OverlayViewAdapter;

public class ScreenLauncher {

    public ScreenLauncher(final FragmentActivity activity, final Control control) {
        this(activity, control, null);
    }

    public ScreenLauncher(final FragmentActivity activity, final Control control, final CompletionListener completionListener) {
        ControlState controlState = control.getState();

        // The off value is used as a layout resource id. That layout must contain a view with the
        // on-value id, because setConfirmListener dereferences it without a null check.
        activity.setContentView(controlState.getOffValue());
        View view = activity.findViewById(android.R.id.content);

        // Argument order matters: the on value becomes the close button id, and the icon id
        // becomes the tappable content id.
        OverlayViewAdapter overlayViewAdapter = new OverlayViewAdapter(view, controlState.getOnValue(), controlState.getIconResId());
        overlayViewAdapter.setHideAction(new OverlayViewAdapter.HideAction() {
            @Override
            public void run() {
                activity.finish();
            }
        });

        ControlHandler toggleHandler = new ControlHandler(control);
        OverlayPresenter presenter = new OverlayPresenter(overlayViewAdapter);
        presenter.setContentHandler(toggleHandler);
        presenter.setBackHandler(toggleHandler);
        if (completionListener != null) {
            // A content tap first hides the overlay, which finishes the activity. Then this
            // callback toggles the control and notifies the listener.
            presenter.setCompletionCallback(new OverlayPresenter.CompletionCallback() {
                @Override
                public void onComplete() {
                    control.toggle();
                    completionListener.onComplete();
                }
            });
        } else {
            // Without a listener, the content view is set to GONE. Only the close button can then
            // dismiss, and it still toggles the control through ControlHandler.
            overlayViewAdapter.hideContent();
        }

        presenter.show();
    }
}
