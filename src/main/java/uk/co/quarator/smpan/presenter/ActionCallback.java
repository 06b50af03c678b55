package uk.co.quarator.smpan.presenter;

/**
 * A view's user action handed to its presenter.
 */
public interface ActionCallback {
    void invoke();
}
