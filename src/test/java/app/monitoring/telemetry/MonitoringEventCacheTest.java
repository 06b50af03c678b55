/*
 * Checks MonitoringEventCache's cap against an in-memory Room database. A batch is written whole
 * if the stored count is below 10,000 when it arrives, and dropped whole otherwise.
 */
package app.monitoring.telemetry;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import kotlin.collections.CollectionsKt;
import uk.co.quarator.iplayer.monitoring.room.MonitoringEventDao;
import uk.co.quarator.iplayer.monitoring.room.MonitoringEventDatabase;

/**
 * The offline cache's cap: a batch is stored while fewer than 10,000 events are cached (and may
 * take the count past it), and dropped whole once 10,000 are.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringEventCacheTest {

    @Test
    public void batchesAreDroppedOnceTenThousandEventsAreCached() {
        // Main-thread queries are allowed so that the DAO calls run synchronously in the test.
        MonitoringEventDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MonitoringEventDatabase.class)
                .allowMainThreadQueries().build();
        MonitoringEventDao dao = database.monitoringEventDao();
        MonitoringEventCache cache = new MonitoringEventCache(dao);
        // Stores one event, so the count starts at 1.
        cache.setProgrammes(Collections.singletonList(new MonitoringEvent("first", CollectionsKt.emptyList(), 1)));
        // The recursive query yields i from 1 to 9998 and inserts one filler row for each,
        // bringing the count to 1 + 9998 = 9999.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO CachedMonitoringEvent (metricName, timestamp, properties) "
                        + "WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < ?) SELECT 'filler', i, '[]' FROM n",
                new Object[]{9998});
        assertEquals(9999, dao.count());

        // 9999 is below 10,000, so both events are stored even though this takes the count to
        // 10,001.
        cache.setProgrammes(Arrays.asList(new MonitoringEvent("a", CollectionsKt.emptyList(), 1), new MonitoringEvent("b", CollectionsKt.emptyList(), 2)));
        assertEquals(10001, dao.count());
        // The count is now 10,001, which is not below 10,000, so this event is not written.
        cache.setProgrammes(Collections.singletonList(new MonitoringEvent("dropped", CollectionsKt.emptyList(), 3)));
        assertEquals(10001, dao.count());
        database.close();
    }
}
