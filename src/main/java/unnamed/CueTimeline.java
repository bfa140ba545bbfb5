package unnamed;

import java.util.List;

/**
 * A sequence of cues addressed by indexed event times.
 */
public interface CueTimeline {

    /** Returns the number of event times. */
    int getEventTimeCount();

    /** Returns the event time at the given index. */
    long getEventTime(int index);

    /** Returns the cues for the given time. */
    List getCues(long timeMs);

    /** Returns the index of the next event time relative to the given time. */
    int getNextEventTimeIndex(long timeMs);

}
