/*
 * Base for loadable media chunks that records a chunk's request, track selection details and time
 * span, wraps its data source in a TrackedDataSource and tags the chunk with an id.
 */
package unnamed;

public abstract class MediaChunkBase
        implements Loadable {
    public final DataSpec dataSpec;
    public final int trackType;
    public final io.bidmachine.media3.common.b trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long chunkId;
    public final TrackedDataSource dataSource;

    public MediaChunkBase(DataSource dataSource, DataSpec dataSpec, int trackType, io.bidmachine.media3.common.b trackFormat,
                          int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        this.dataSource = new TrackedDataSource(dataSource);
        this.dataSpec = dataSpec;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        // Each construction takes the current value of the shared LoadIds.nextId counter and
        // advances it, so two chunks built one after another get consecutive ids.
        this.chunkId = LoadIds.nextId.getAndIncrement();
    }
}
