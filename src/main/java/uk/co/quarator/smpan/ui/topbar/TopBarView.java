/*
 * Show or hide operations for the bar, title and subtitle.
 */
package uk.co.quarator.smpan.ui.topbar;

public interface TopBarView {
    void show();
    void hide();
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void hideTitle();
    void hideSubtitle();
}
