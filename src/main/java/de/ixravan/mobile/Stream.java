/*
 * Tracks one playback as a list of play states and sends them, with the caller's attributes,
 * through the SpringStreams collector. Each state is [segment start position, current position,
 * base-36 wall-clock seconds]. update compares the adapter's position with the current state: it
 * extends the state, counts pause ticks, or confirms a jump through delayed checks on the main
 * looper. A doSync flag marks a send as due, and sync clears it. stop sends a final sync, marks
 * the stream closed and unregisters it.
 */
package de.ixravan.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stream {

	private SpringStreams collector;
	private StreamAdapter adapter;
	String streamname;
	/**
	 * Always the last element added to playStates, so writes to state[1] also change the list that
	 * sync sends.
	 */
	private Object[] state = null;
	/**
	 * Counts consecutive delayed checks that found the player at a jump target; all pending checks
	 * share it, so one miss resets the count.
	 */
	private int tempStates;
	private boolean doSync = true;
	private boolean closed = false;
	private List<Object[]> playStates;
	private int duration;
	private Map<String,Object> attributes;
	/**
	 * Counts ticks without a position change, compared against collector.pausesync.
	 */
	private int pause;
	private long start;
	private long startElapsed;
	private String uid;
	private int lastSync;
	private int[] syncrates;
	private int syncratesIndex = 0;
	private int syncrate;

	public Stream() {
	}

	/**
	 *
	 * @param playbase zum letzten stand
	 * @param playpos aktuelle position
	 */
	private void addPlayState(Integer playbase,
			Integer playpos) {
		// The timestamp is the start time in seconds plus the seconds elapsed since construction
		// on the monotonic clock, so wall-clock changes do not shift it.
		this.state = new Object[]{
				playbase,
				playpos,
				Integer.toString(
						(int) (start + SystemClock.elapsedRealtime()/1000-startElapsed),
						36)
		};

		// A state past the limit is still recorded before the stream closes, e.g. with maxstates 3
		// and 3 entries, the fourth is added and closed becomes true.
		if(playStates.size() < collector.maxstates) {
			playStates.add(this.state);
		} else {
			playStates.add(this.state);
			collector.debug("warn: reached maxstates " + collector.maxstates + " - "
					+ "close stream");
			closed = true;
		}
	}

	private void addState(int pos) {
		// A fresh state starts a new segment at pos, so both its base and its position are pos.
		addPlayState(pos, pos);
		doSync = true;
		pause = 0;
	}

	private static String generateUid() {
		// Base-36 wall-clock milliseconds followed by a base-36 random number of at most 10^10.
		String random = Long.toString(Math.round(Math.random()*10000000000d), 36);
		return Long.toString(System.currentTimeMillis(), 36) + random;
	}

	/**
	 * a position jump only becomes a new state after the player has stayed
	 * at it for five checks one second apart
	 */
	void addTempState(final int pos) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Position pos+1 also counts, because playback moves on about one second between
				// checks.
				if(pos == adapter.getPosition()
						|| pos + 1 == adapter.getPosition()
						) {
					tempStates++;

					if(tempStates>=5) {
						tempStates = 0;

						// verhalten bei sprung in slider
						if((pos-((Integer)state[1])) > 1 || (((Integer)state[1])-pos) > 1) {
							// Recorded at pos+1 only when the confirmed position is more than one
							// second from the current state, e.g. state[1] 10 and pos 40 gives a
							// new state at 41.
							addState(pos+1);
						}
					}
				}
				else {
					tempStates = 0;
				}
			}
		}, 1000);
	}

	public long getDiff() {
		// Wall-clock seconds minus monotonic seconds at start; adding it to elapsedRealtime()/1000
		// yields an estimated wall-clock time.
		return start-startElapsed;
	}

	public String getUid() {
		return new String(uid);
	}

	protected boolean isClosed() {
		return closed;
	}

	public void stop() {
		// The closed check makes repeated stop calls do nothing.
		if(closed) return;
		// Forcing doSync makes the final sync(0) send even if nothing was due.
		doSync = true;
		sync(0);
		closed = true;
		collector.unregister(this);
	}

	void update1(long nextInterval) {
	}
	
	void sync(long nextInterval) {
		if(doSync) {
			// Copies the caller's attributes so the added keys do not alter them; pst is the live
			// state list, not a copy.
			Map<String,Object> sync = new HashMap<>(this.attributes);
			sync.put("uid", uid);
			sync.put("pst", this.playStates);
			sync.put("vt", SystemClock.elapsedRealtime() / 1000 - startElapsed);

			// While the duration is 0, it is read from the adapter on each sync until the adapter
			// reports a nonzero value.
			if(duration == 0)
				duration = adapter.getDuration();
			
			sync.put("dur", duration);

			int sx = adapter.getWidth();
			int sy = adapter.getHeight();
			
			sync.put("sx", sx);
			sync.put("sy", sy);
			
			collector.send(this.adapter.getMeta(), sync, adapter.isCasting());
			// Records the position reached at this send; update uses it to space out the next
			// sync.
			lastSync = (int) state[1];
		}
		doSync = false;
	}

	void update(long nextInterval) {
		int pos = adapter.getPosition();
		int lastPos = (Integer) state[1];
		if(lastPos == pos) {
			// count paused ticks; a sync is due once the pause limit is reached
			if(pause >= 0 && ++pause == collector.pausesync) {
				doSync = true;
			}
			return;
		}
		// Movement after a long pause starts a new segment instead of extending the old one.
		if(pause >= collector.pausesync) {
			addState(pos);
		} else if(lastPos < pos - 1) {
			addTempState(pos);
		} else if(lastPos > pos) {
			addTempState(pos);
		} else {
			state[1] = pos;
			// Both distances must reach syncrate, e.g. with syncrate 10, base 0 and lastSync 0,
			// position 10 sets doSync and moves on to the next rate.
			if(pos - ((Integer) state[0]) >= syncrate && pos - lastSync >= syncrate) {
				doSync = true;
				switchSyncRate();
			}
			pause = 0;
		}
	}

	public Stream(final SpringStreams collector, String streamname, final StreamAdapter adapter,
				  Map<String, Object> attributes) {
		this.collector = collector;
		this.adapter = adapter;
		this.streamname = streamname;
		this.uid = collector.getNextUID();
		// The collector's pending uid is cleared after it is read.
		collector.nextUid = null;
		if(this.uid == null) {
			this.uid = Stream.generateUid();
		}
		this.startElapsed = SystemClock.elapsedRealtime()/1000;
		this.start = System.currentTimeMillis()/1000;
		this.state = new Object[]{new Integer(0), new Integer(0), ""+Long.toString(start, 36)};
		
		this.attributes = new HashMap<String, Object>(attributes);
		this.playStates = new ArrayList<Object[]>();
		playStates.add(this.state);
		
		this.syncratesIndex = 0;
		this.syncrate = collector.syncrate;
		this.syncrates = collector.getSyncRates();
			
		// Picks the first configured rate and posts a sync; doSync starts true, so that first post
		// sends the opening state.
		this.switchSyncRate();

		// The duration comes from dur or duration and may be a Number or a numeric string;
		// anything else throws IllegalArgumentException.
		Object dur = attributes.get("dur");
		if(dur == null) {
			dur = attributes.get("duration");
		}
		if(dur != null) {
			if(dur instanceof Number) {
				this.duration = ((Number) dur).intValue();
			}
			else try {
				this.duration = Integer.parseInt(dur.toString());
			} catch(Exception e) {
				throw new IllegalArgumentException("could not parse duration: "+dur.toString());
			}
		}
	}

	private void switchSyncRate() {
		
		// After the last rate is used, syncrate keeps that value; without a rate list, it stays at
		// collector.syncrate.
		if(syncrates == null || syncratesIndex >= syncrates.length) return;
		
		syncrate = this.syncrates[syncratesIndex++];
		collector.debug("switch syncrate to " + syncrate);

		// The sync runs later on the main looper and sends only if doSync is still true at that
		// point.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				sync(0);
			}
		});
	}
}
