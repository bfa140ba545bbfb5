/*
 * Callback receiving a media source together with its new timeline.
 */
package unnamed;

public interface TimelineChangeListener {
    void onTimelineChanged(MediaSourceRoot source, MediaTimeline timeline);
}
