/*
 * Single boolean check; ActiveCheckAdapter answers it from download preferences.
 */
package uk.co.quarator.iplayer.downloads;

interface ActiveCheck {
	boolean isActive();
}
