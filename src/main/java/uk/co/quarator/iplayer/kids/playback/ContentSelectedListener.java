/*
 * Runs the playback action when a navigation event's id equals the id given at construction.
 * Events with any other id are ignored.
 */
package uk.co.quarator.iplayer.kids.playback;

import app.ui.action.ConditionalAction;
import uk.co.quarator.iplayer.navigation.bus.NavEventListener;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ContentSelectedListener implements NavEventListener {

	private final ConditionalAction playbackController;
	private String selectedId;

	public ContentSelectedListener(ConditionalAction playbackController, String selectedId) {
		this.playbackController = playbackController;
		this.selectedId = selectedId;
	}

	@Override
	public void onEvent(NavEvent event) {
		// The call is made on the event's id, so an event with a null id throws a
		// NullPointerException, while a null selectedId never matches.
		if (event.getId().equals(selectedId)) {
			playbackController.run();
		}
	}

}
