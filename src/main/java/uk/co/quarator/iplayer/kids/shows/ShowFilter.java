/*
 * Derives channel choices from the profile age, which is read fresh on each call. For ages under
 * 5, one fixed entry is removed from a copy of the channel list, and for ages under 7, cbeebies is
 * the default channel.
 */
package uk.co.quarator.iplayer.kids.shows;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.kids.profile.AgeProvider;

public class ShowFilter {

	private AgeProvider profile;

	public ShowFilter(AgeProvider profile) {
		this.profile = profile;
	}

	private int getAge() {
		return profile.getAge();
	}

	public List<String> filterChannels(List<String> channels) {
		ArrayList<String> filteredList = new ArrayList<String>();
		// The list is copied, so the caller's list is never modified; remove drops only the first
		// matching entry.
		filteredList.addAll(channels);

		int userAge = getAge();
		if (userAge < 5) {
			filteredList.remove("");
		}

		return filteredList;
	}

	public String getDefaultChannel() {
		int userAge = getAge();
		// Age 6 yields cbeebies, while age 7 falls through to the else branch.
		if (userAge < 7) {
			return "cbeebies";
		} else return "";
	}

}
