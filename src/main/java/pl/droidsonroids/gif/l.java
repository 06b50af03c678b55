/*
 * Runs one step of a task that reschedules itself. It asks g.m.u for the next delay and stores the
 * resulting uptime deadline in g.i. While g is visible, g.h is set and g.r is clear, it queues
 * itself again on g.g. It then posts message -1 to g.s when none is pending.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class l extends m {

    l(c_2 animatedDrawable) {
        super(animatedDrawable);
    }

    @Override
    public void a() {
        // A negative delay means there is no further frame to show.
        final long delay = g.m.u(g.l);
        if (delay >= 0) {
            // Stores an absolute deadline on the uptime clock. A delay of 40 taken at uptime 1000
            // gives 1040, and that value is also used as the time for the message sent below.
            g.i = SystemClock.uptimeMillis() + delay;
            if (g.isVisible() && g.h && !g.r) {
                g.g.remove(this);
                g.v = g.g.schedule(this, delay, TimeUnit.MILLISECONDS);
            }
            if (!g.n.isEmpty() && g.b() == g.m.l() - 1) {
                g.s.sendEmptyMessageAtTime(g.c(), g.i);
            }
        } else {
            g.i = Long.MIN_VALUE;
            g.h = false;
        }
        if (g.isVisible() && !g.s.hasMessages(-1)) {
            g.s.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
