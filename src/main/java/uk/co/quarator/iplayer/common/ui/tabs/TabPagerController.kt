/*
 * Decides whether a paged tab's content is shown or hidden when the pager reports a visible page
 * change, using a pending flag. setPending arms that flag and onVisibilityChanged(false) clears
 * it.
 */
package uk.co.quarator.iplayer.common.ui.tabs

class TabPagerController {
    private var pending = false

    fun applyPageChange(
        visible: Boolean,
        pagedFragment: TabContent,
        hidePage: Boolean,
    ) {
        if (visible) {
            // A pending flag overrides hidePage once: after setPending(true, true),
            // applyPageChange(true, f, true) calls onShow, and the next identical call calls
            // onHide.
            if (hidePage && !pending) {
                pagedFragment.onHide()
            } else {
                pagedFragment.onShow()
            }

            pending = false
        }
    }

    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            setPending(visible = false, selected = false)
        }
    }

    fun setPending(
        visible: Boolean,
        selected: Boolean,
    ) {
        pending = visible && selected
    }
}
