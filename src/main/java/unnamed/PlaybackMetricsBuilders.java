/*
 * Static helpers that each make one setter call on an android.media.metrics
 * PlaybackMetrics.Builder or TrackChangeEvent.Builder, so callers can fill in playback and
 * track-change metrics. The void helpers change the builder in place and discard the setter's
 * return value. The with-prefixed helpers return the builder, so those calls can be chained.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsBuilders {
    /**
     * Values pass through unchanged; no range checks happen here.
     */
    public static void setPlaybackVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void setPlaybackAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }

    public static void setPlaybackNetworkTransferMillis(PlaybackMetrics.Builder builder, long j) {
        // Takes the network transfer duration as a long number of milliseconds.
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void setPlaybackVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static void setPlaybackDrmType(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static PlaybackMetrics.Builder withMedia3PlayerName(PlaybackMetrics.Builder builder) {
        // The player name is a fixed literal, so every caller reports the same name.
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * This helper and the next set different fixed version strings; whichever is called last on
     * the builder wins.
     */
    public static PlaybackMetrics.Builder withPlayerVersion141(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.4.1");
    }

    public static PlaybackMetrics.Builder withPlayerVersion2187(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.7");
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setTrackChangeReasonCode(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void setTrackContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setTrackHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setTrackSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
        // 1 equals TrackChangeEvent.TRACK_STATE_ON; no helper here sets the off state.
        builder.setTrackState(1);
    }

    public static void setTrackWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }
}
