/*
 * start resets both windows to sixty zero samples and sets recording; until it is called both
 * lists are null.
 */
package support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fixed window of the latest traffic samples
 */
public class SampleHistory {
    public static final int WINDOW = 60;
    public static boolean recording;
    public static List<Long> downSamples;
    public static List<Long> upSamples;

    public static void start() {
        // Each call builds new lists rather than clearing the old ones.
        downSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        upSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        recording = true;
    }
}
