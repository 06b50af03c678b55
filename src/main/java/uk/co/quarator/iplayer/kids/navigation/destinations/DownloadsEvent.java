/*
 * Describes a global navigation event, with id "downloads", that opens the downloads fragment. The
 * page is chosen once, from the path given to the constructor, and passed to
 * DownloadsFragment.newInstance each time the provider is asked.
 */
package uk.co.quarator.iplayer.kids.navigation.destinations;

import uk.co.quarator.iplayer.common.downloads.DownloadsPage;
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsFragment;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class DownloadsEvent implements NavEvent {
    /**
     * Stays null when the no-argument constructor is used or the path ends in neither suffix, and
     * that null is what newInstance then receives.
     */
    private DownloadsPage downloadsPage;

    public DownloadsEvent() {
        }

    @Override
    public NavEventBus.NavEventType getType() {
        return NavEventBus.NavEventType.GLOBAL;
    }

    @Override
    public DestinationProvider getDestination() {
        return new DestinationProvider() {
            @Override
            public Destination2 getDestination() {
                return DownloadsFragment.newInstance(downloadsPage);
            }
        };
    }

    public DownloadsEvent(String path) {
            // Only the path's ending is checked: "/a/b/downloaded" selects DOWNLOADED_PAGE and
            // "/a/queue" selects QUEUE_PAGE. A null path throws NullPointerException.
            if(path.endsWith("/downloaded")){
                downloadsPage = DownloadsPage.DOWNLOADED_PAGE;
            } else if (path.endsWith("/queue")){
                downloadsPage = DownloadsPage.QUEUE_PAGE;
            }
    }

    @Override
    public String getId() {
        return "downloads";
    }
}
