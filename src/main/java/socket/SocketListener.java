package socket;

import io.socket.emitter.Emitter;

/** A listener of the chat socket's events; args are the event's values. */
public interface SocketListener extends Emitter.Listener {
}
