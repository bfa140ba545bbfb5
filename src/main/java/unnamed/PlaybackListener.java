/*
 * Callback set for load, prepare, stop, reset and release events, for errors and metadata, and for
 * bind, unbind, attach and detach of items given with an Identifier and Info.
 */
package unnamed;

public interface PlaybackListener {
    void onLoad(Request request, Options options);
    void onError(Error error);
    void onMetadata(Metadata2 metadata2);
    void onStop();
    void onBind(Identifier identifier, Info info);
    void onRelease();
    void onUnbind(Identifier identifier, Info info);
    void onPrepare();
    void onAttach(Identifier identifier, Info info);
    void onReset();
    void onDetach(Identifier identifier, Info info);
}
