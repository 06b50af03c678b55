/*
 * Implements OverlayView on an Android view tree, looking up child views by id each time a
 * listener is set or content is hidden. A content click fires the dismiss listener and a
 * close-button click fires the confirm listener. hide runs the configured HideAction, which does
 * nothing until one is set.
 */
package app.ui.presenter;

import android.view.View;

public class OverlayViewAdapter implements OverlayView {

    public interface HideAction {
        void run();
    }

    private final View rootView;
    private final int contentId;
    private final int closeButtonId;
    private HideAction hideAction = new NoOpHideAction();

    /**
     * The parameter order puts the close button id before the content id, the reverse of the field
     * order.
     */
    public OverlayViewAdapter(View rootView, int closeButtonId, int contentId) {
        this.rootView = rootView;
        this.closeButtonId = closeButtonId;
        this.contentId = contentId;
    }

    @Override
    public void setDismissListener(final DismissListener dismissListener) {
        // A missing content view is skipped silently, whereas the close button in
        // setConfirmListener must exist.
        View contentView = this.rootView.findViewById(this.contentId);
        if (contentView != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissListener.onDismiss();
                }
            });
        }
    }

    @Override
    public void setConfirmListener(final ConfirmListener confirmListener) {
        this.rootView.findViewById(this.closeButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmListener.onConfirm();
            }
        });
    }

    public void hideContent() {
        View contentView = this.rootView.findViewById(this.contentId);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setHideAction(HideAction hideAction) {
        this.hideAction = hideAction;
    }

    @Override
    public void hide() {
        hideAction.run();
    }

    private class NoOpHideAction implements HideAction {
        @Override
        public void run() {

        }
    }
}
