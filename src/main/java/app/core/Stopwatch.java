/*
 * Measures elapsed milliseconds across repeated start/stop runs using an injectable clock: stop
 * folds the running span into an accumulated total, and getPosition adds any live span to it.
 */
package app.core;

import app.core.analytics.Chronometer;
import uk.co.quarator.iplayer.common.util.SystemClock2;
import uk.co.quarator.iplayer.downloads.Clock;

public class Stopwatch implements Chronometer {

	public Clock clock;
	private boolean running;
	private long   startedAt;
	private long   accumulated;


	public
	Stopwatch( Clock c ) {
		this.clock = c;
		reset();
	}


	public
	Stopwatch() {
		this( new SystemClock2() );
	}


	@Override
	public long getAbsolutePosition() {
		return startedAt + getPosition();
	}


	public void reset() {
		startedAt = 0;
		accumulated = 0;
		running = false;
	}


	@Override
	public long getPosition() {
		long accu = accumulated;
		if ( running == true ) {
			accu += clock.currentTimeMillis() - startedAt;
		}

		return accu;
	}


	public void start() {
		if ( running == false ) {
			running = true;
			startedAt = clock.currentTimeMillis();
		}
	}


	public void stop() {
		if ( running == true ) {
			// Fold the live span in before clearing running, since getPosition only adds it while
			// running is true.
			accumulated = getPosition();
			running = false;
			startedAt = 0;
		}
	}

}
