/*
 * Routes an OverlayView's two events to pluggable handlers. A confirm calls the back handler and a
 * dismiss calls the completion callback, each after hiding the view and clearing content. Both
 * listeners are registered on the view in the constructor, so the view must accept them then.
 * Setters can swap handlers at any time before an event fires.
 */
package app.ui.presenter;

public class OverlayPresenter {

    public interface ContentHandler {
        void show();

        void clear();
    }

    public interface BackHandler {
        void onBack();
    }

    public interface CompletionCallback {
        void onComplete();
    }

    private final OverlayView overlayView;
    /**
     * The no-op defaults let the dismiss paths skip null checks. Passing null to a setter would
     * make the next matching event throw NullPointerException.
     */
    private ContentHandler contentHandler = new NoOpContentHandler();
    private BackHandler backHandler = new NoOpBackHandler();
    private CompletionCallback completionCallback = new NoOpCompletionCallback();

    public OverlayPresenter(OverlayView overlayView) {
        this.overlayView = overlayView;
        this.overlayView.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissWithBack();
            }
        });

        this.overlayView.setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                dismissWithCompletion();
            }
        });
    }

    /**
     * The order is fixed: the view hides before content clears and before the callback runs. In
     * ScreenLauncher that hide finishes the activity first.
     */
    private void dismissWithCompletion() {
        this.overlayView.hide();
        contentHandler.clear();
        completionCallback.onComplete();
    }

    private void dismissWithBack() {
        this.overlayView.hide();
        contentHandler.clear();
        backHandler.onBack();
    }

    /**
     * This only forwards to the content handler; the view itself is never told to show.
     */
    public void show() {
        this.contentHandler.show();
    }

    public void setCompletionCallback(CompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
    }

    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    public void setContentHandler(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    private static class NoOpCompletionCallback implements CompletionCallback {
        @Override
        public void onComplete() {

        }
    }

    private static class NoOpBackHandler implements BackHandler {
        @Override
        public void onBack() {

        }
    }

    private static class NoOpContentHandler implements ContentHandler {
        @Override
        public void show() {

        }

        @Override
        public void clear() {

        }
    }
}
