/*
 * Single query telling whether an object may be swiped.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

public interface Swipeable {

    boolean isSwipeable();

}
