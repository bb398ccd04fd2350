/*
 * Checks three helpers under Robolectric: TrafficStats adding and formatting, TrafficSnapshot
 * deltas fed by ShadowTrafficStats totals, and LogStreamReader's delivery on a real thread.
 */
package app.vpn.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import stats.TrafficSnapshot;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    @Test
    public void statsCountAndFormat() {
        TrafficMonitor.TrafficStats stats = new TrafficMonitor.TrafficStats();
        stats.addUpBytes(1500);
        stats.addUpBytes(500);
        stats.addDownBytes(3000);
        // 1500 + 500 = 2000 up, and formatBytes must agree with AppUtils.formatFileSize for the
        // same count.
        assertEquals(2000, stats.upBytes);
        assertEquals(3000, stats.downBytes);
        assertEquals(AppUtils.formatFileSize(2_500_000), stats.formatBytes(2_500_000, false));
    }

    @Test
    public void snapshotGivesDeltasSinceTheLastCall() {
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(4000);
        // The first call only moves the baselines to 1000 and 4000, since the values taken at
        // class load are not known here.
        TrafficSnapshot.snapshot();
        ShadowTrafficStats.setTotalTxBytes(1500);
        ShadowTrafficStats.setTotalRxBytes(4300);
        // 1500 - 1000 = 500 sent and 4300 - 4000 = 300 received; an immediate repeat with
        // unchanged totals gives zeros.
        assertEquals(List.of(500L, 300L), TrafficSnapshot.snapshot());
        assertEquals(List.of(0L, 0L), TrafficSnapshot.snapshot());
    }

    @Test
    public void readerHandsOnEachLineUntilTheEndAndNoneWhenStopped() throws Exception {
        List<String> lines = new ArrayList<>();
        LogStreamReader reader = new LogStreamReader(
                new ByteArrayInputStream("one\ntwo\nthree\n".getBytes(StandardCharsets.UTF_8)), lines::add);
        reader.start();
        // join waits up to five seconds; the stream ends after three lines, so the thread finishes
        // before the list is read.
        reader.join(5000);
        assertEquals(List.of("one", "two", "three"), lines);

        lines.clear();
        LogStreamReader stopped = new LogStreamReader(
                new ByteArrayInputStream("one\n".getBytes(StandardCharsets.UTF_8)), lines::add);
        // Set before start, so the loop test fails before the first read and nothing is delivered.
        stopped.stopped = true;
        stopped.start();
        stopped.join(5000);
        assertTrue(lines.isEmpty());
    }
}
