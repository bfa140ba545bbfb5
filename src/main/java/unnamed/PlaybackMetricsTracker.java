/*
 * Collects playback statistics and reports them to an Android PlaybackSession. Counters, formats
 * and the current session id accumulate in fields while a PlaybackMetrics.Builder is open;
 * updateTimeline writes stream, duration and playback type into it, flushBuilder sends it and
 * resets state, and onSessionFinished flushes when the finished non-ad session is the tracked one.
 * Track changes skip the builder and are sent at once as TrackChangeEvents. Per-session byte and
 * time totals live in two maps keyed by session id and are dropped when that session finishes.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import java.util.HashMap;

public final class PlaybackMetricsTracker implements MetricsListener {
    /**
     * Set once timeline or track data is recorded; flushBuilder sends the builder only while this
     * is true.
     */
    public boolean playbackActive;
    public String sessionId;
    public int audioUnderruns;
    public final Context context;
    public int stateCode;
    public PlaybackFailure lastError;
    public int errorCount;
    public int framesDropped;
    public int framesPlayed;
    public PlaybackMetrics.Builder metricsBuilder;
    /**
     * Keyed by session id; flushBuilder sends the value as network bytes read and uses it to pick
     * the stream source.
     */
    public final HashMap<String, Long> lastUpdatedMap;
    public final SessionRegistry listenerSet;
    public int loadFlags;
    /**
     * periodStore and trackSelectorTimeline are scratch objects reused on each updateTimeline
     * call.
     */
    public final TimelinePeriod periodStore;
    /**
     * Tracker creation time on the boot clock; track events report their times relative to it.
     */
    public final long startTimeMillis;
    /**
     * Keyed by session id; flushBuilder sends the value as the network transfer duration.
     */
    public final HashMap<String, Long> startTimeMap;
    public Identifier videoIdentifier;
    public Identifier audioIdentifier;
    public Identifier textIdentifier;
    public androidx.media3.common.b videoFormat;
    public androidx.media3.common.b audioFormat;
    public androidx.media3.common.b textFormat;
    public boolean interrupted;
    public int reasonCode;
    public boolean fatalErrorSeen;
    public final PlaybackSession playbackSession;
    public final TimelineWindow trackSelectorTimeline;

    public PlaybackMetricsTracker(Context context, PlaybackSession playbackSession) {
        // Only the application context is kept, so no shorter-lived context is retained.
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
        this.trackSelectorTimeline = new TimelineWindow();
        this.periodStore = new TimelinePeriod();
        this.lastUpdatedMap = new HashMap<>();
        this.startTimeMap = new HashMap<>();
        this.startTimeMillis = SystemClock.elapsedRealtime();
        this.loadFlags = 0;
        this.errorCount = 0;
        this.listenerSet = new SessionRegistry();
        // Registers this tracker as the registry's listener so session callbacks reach it.
        this.listenerSet.listener = this;
    }

    public final boolean isSameSession(Identifier identifier) {
        // Null identifiers never match; otherwise the identifier's session id is compared with the
        // active id, read under the registry's monitor, and no active session means no match.
        if (identifier != null) {
            String identifierSession = (String) identifier.sessionId;
            SessionRegistry registry = this.listenerSet;
            String activeSessionId;
            synchronized (registry) {
                activeSessionId = registry.activeSessionId;
            }
            if (identifierSession.equals(activeSessionId)) {
                return true;
            }
        }
        return false;
    }

    public final void flushBuilder() {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        // Nothing is sent when no builder is open or nothing was recorded, but the reset below
        // always runs.
        if (builder != null && this.playbackActive) {
            PlaybackMetricsHelper.setAudioUnderrunCount(builder, this.audioUnderruns);
            PlaybackMetricsHelper.setVideoFramesDropped(this.metricsBuilder, this.framesDropped);
            PlaybackMetricsHelper.setVideoFramesPlayed(this.metricsBuilder, this.framesPlayed);
            Long transferDuration = this.startTimeMap.get(this.sessionId);
            // A session with no map entry reports 0.
            PlaybackMetricsHelper.setNetworkTransferDurationMillis(this.metricsBuilder, transferDuration == null ? 0 : transferDuration.longValue());
            Long bytesRead = this.lastUpdatedMap.get(this.sessionId);
            TrackMetricsHelper.setNetworkBytesRead(this.metricsBuilder, bytesRead != null ? bytesRead.longValue() : 0L);
            // Stream source is 1 only when more than zero bytes were read; 0 bytes or no entry
            // gives 0.
            TrackMetricsHelper.setStreamSource(this.metricsBuilder, (bytesRead == null || bytesRead.longValue() <= 0) ? 0 : 1);
            this.playbackSession.reportPlaybackMetrics(this.metricsBuilder.build());
        }
        // Clearing everything here lets the next session start from zero counts and no formats.
        this.metricsBuilder = null;
        this.sessionId = null;
        this.audioUnderruns = 0;
        this.framesDropped = 0;
        this.framesPlayed = 0;
        this.videoFormat = null;
        this.audioFormat = null;
        this.textFormat = null;
        this.playbackActive = false;
    }

    public final void updateTimeline(MediaTimeline timeline, MediaPeriodKey periodKey) {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        // Without a period key, or with a period absent from the timeline, nothing is written and
        // playbackActive is left unchanged.
        if (periodKey == null) {
            return;
        }
        int periodIndex = timeline.getIndexOfPeriod(periodKey.periodUid);
        if (periodIndex == -1) {
            return;
        }
        int streamType = 0;
        // getPeriod must run first: it fills periodStore, whose windowIndex selects the window
        // loaded next.
        timeline.getPeriod(periodIndex, this.periodStore, false);
        timeline.getWindow(this.periodStore.windowIndex, this.trackSelectorTimeline);
        LocalMediaConfig config = this.trackSelectorTimeline.mediaItem.localConfiguration;
        if (config != null) {
            // Maps the inferred content type to the reported stream type.
            int contentType = MediaUtil.inferContentType(config.uri, config.mimeType);
            // Content type 0 gives 3, 1 gives 5, 2 gives 4 and any other value 1; with no local
            // configuration the type stays 0.
            streamType = contentType != 0 ? contentType != 1 ? contentType != 2 ? 1 : 4 : 5 : 3;
        }
        TrackMetricsHelper.setStreamType(builder, streamType);
        TimelineWindow window = this.trackSelectorTimeline;
        // Duration is reported only when durationUs differs from that constant and the window is
        // neither dynamic, placeholder nor live; it is converted from microseconds to
        // milliseconds.
        if (window.durationUs != -9223372036854775807L && !window.isDynamic && !window.isPlaceholder && !window.isLive()) {
            TrackMetricsHelper.setMediaDurationMillis(builder, MediaUtil.usToMs(this.trackSelectorTimeline.durationUs));
        }
        // Live windows report playback type 2, all others 1.
        TrackMetricsHelper.setPlaybackType(builder, this.trackSelectorTimeline.isLive() ? 2 : 1);
        this.playbackActive = true;
    }

    public final void onSessionFinished(PlaybackEventTime eventTime, String sessionId) {
        MediaPeriodKey periodKey = eventTime.mediaPeriodId;
        // Ad periods never flush; a content session flushes only when it is the one tracked, and
        // its map entries are removed either way.
        if ((periodKey == null || !periodKey.isAd()) && sessionId.equals(this.sessionId)) {
            flushBuilder();
        }
        this.startTimeMap.remove(sessionId);
        this.lastUpdatedMap.remove(sessionId);
    }

    public final void reportTrackChange(int trackType, long eventTimeMillis, androidx.media3.common.b b) {
        TrackChangeEvent.Builder builder = TrackMetricsHelper.newTrackChangeBuilder(trackType);
        // Times are relative to tracker creation: an event at 5300 ms with startTimeMillis 5000
        // reports 300.
        builder.setTimeSinceCreatedMillis(eventTimeMillis - this.startTimeMillis);
        // A null b marks the track as off; otherwise it is reported on with reason 2, and each
        // field that is set is copied.
        if (b != null) {
            PlaybackMetricsHelper.setTrackStateOn(builder);
            PlaybackMetricsHelper.setTrackChangeReason(builder, 2);
            String containerMimeType = b.l;
            // Throughout, null strings and -1 numbers count as unset and are skipped.
            if (containerMimeType != null) {
                PlaybackMetricsHelper.setContainerMimeType(builder, containerMimeType);
            }
            String sampleMimeType = b.m;
            if (sampleMimeType != null) {
                PlaybackMetricsHelper.setSampleMimeType(builder, sampleMimeType);
            }
            String codecName = b.j;
            if (codecName != null) {
                PlaybackMetricsHelper.setCodecName(builder, codecName);
            }
            int i = b.i;
            if (i != -1) {
                PlaybackMetricsHelper.setBitrate(builder, i);
            }
            int width = b.s;
            if (width != -1) {
                PlaybackMetricsHelper.setWidth(builder, width);
            }
            int height = b.t;
            if (height != -1) {
                PlaybackMetricsHelper.setHeight(builder, height);
            }
            int channelCount = b.A;
            if (channelCount != -1) {
                PlaybackMetricsHelper.setChannelCount(builder, channelCount);
            }
            int sampleRate = b.B;
            if (sampleRate != -1) {
                TrackMetricsHelper.setAudioSampleRate(builder, sampleRate);
            }
            String language = b.d;
            if (language != null) {
                // Splits a language tag into language and optional region.
                String[] parts = language.split("-", -1);
                // For example "en-US" gives ("en", "US") while "en" gives ("en", null), so no
                // region is set; parts beyond the second are ignored.
                Pair languagePair = Pair.create(parts[0], parts.length >= 2 ? parts[1] : null);
                TrackMetricsHelper.setLanguage(builder, (String) languagePair.first);
                Object region = languagePair.second;
                if (region != null) {
                    TrackMetricsHelper.setLanguageRegion(builder, (String) region);
                }
            }
            float frameRate = b.u;
            if (frameRate != -1.0f) {
                TrackMetricsHelper.setVideoFrameRate(builder, frameRate);
            }
        } else {
            TrackMetricsHelper.setTrackStateOff(builder);
        }
        // A track event also marks playback active, so a later flush sends any open builder.
        this.playbackActive = true;
        this.playbackSession.reportTrackChangeEvent(builder.build());
    }
}
