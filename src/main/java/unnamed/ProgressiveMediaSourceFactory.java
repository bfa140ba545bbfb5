/*
 * Builds ProgressiveSource instances for media items by combining a caller-supplied
 * DataSourceProvider with defaults created once in the constructor: a loader factory wrapping the
 * given extractors, an extractor provider, a queue policy and a buffer size. Every source built by
 * one factory shares these same default objects.
 */
package unnamed;

public final class ProgressiveMediaSourceFactory implements MediaSourceBuilder {

    public final ExtractorLoaderFactory loaderFactory;

    public final ExtractorProvider extractorFactory;

    public final QueuePolicy sampleQueueFactory;

    public final int bufferSize;

    public final DataSourceProvider loadErrorHandler;

    public ProgressiveMediaSourceFactory(DataSourceProvider factory, ExtractorsSource extractors) {
        ExtractorLoaderFactory defaultLoaderFactory = new ExtractorLoaderFactory(extractors, 13);
        ExtractorProvider extractorFactory = new ExtractorProvider(0);
        QueuePolicy sampleQueueFactory = new QueuePolicy(28);
        // 1048576 is 1024 × 1024, passed unchanged to every source created.
        int bufferSize = 1048576;

        this.loadErrorHandler = factory;
        this.loaderFactory = defaultLoaderFactory;
        this.extractorFactory = extractorFactory;
        this.sampleQueueFactory = sampleQueueFactory;
        this.bufferSize = bufferSize;
    }

    @Override // unnamed.MediaSourceBuilder
    public final MediaSourceBase createMediaSource(MediaItemSpec mediaItem) {
        // The repeated getClass() calls only null-check; a media item without configuration fails
        // here with NullPointerException before any source is built.
        mediaItem.configuration.getClass();
        mediaItem.configuration.getClass();
        this.extractorFactory.getClass();
        mediaItem.configuration.getClass();
        // Every source gets the shared DrmManagers.DEFAULT manager.
        DrmManager drmManager = DrmManagers.DEFAULT;
        mediaItem.configuration.getClass();
        ExtractorLoaderFactory loaderFactory = this.loaderFactory;
        QueuePolicy sampleQueueFactory = this.sampleQueueFactory;
        int i = this.bufferSize;
        return new ProgressiveSource(mediaItem, this.loadErrorHandler, loaderFactory, drmManager, sampleQueueFactory, i);
    }
}
