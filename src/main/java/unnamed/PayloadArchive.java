/*
 * Turns a named payload into a gzip-compressed GzipAttachment. Kind 0 means the payload is a byte
 * array, and any other kind means it is a File read through openStream. build returns null instead
 * of an attachment when there is nothing to read or an IOException occurs. Streams are closed on
 * success and on failure, with close errors added as suppressed to the original error.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.zip.GZIPOutputStream;

public final class PayloadArchive {
    /**
     * 0 selects a byte[] payload; every other value makes payload a File, and a payload of the
     * other type throws ClassCastException in build and openStream.
     */
    public final int kind;
    public final String name;
    public final String alias;
    public final Serializable payload;

    public PayloadArchive(String name, String alias, Serializable payload, int kind) {
        this.kind = kind;
        this.name = name;
        this.alias = alias;
        this.payload = payload;
    }

    public final GzipAttachment build() {
        GzipAttachment attachment = null;
        switch (this.kind) {
            case 0:
                byte[] data = (byte[]) this.payload;
                // A null or empty array yields null, not an attachment holding an empty gzip
                // stream.
                if (!(data == null || data.length == 0)) {
                    byte[] compressed = null;
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        try {
                            GZIPOutputStream gzip = new GZIPOutputStream(output);
                            try {
                                gzip.write(data);
                                // finish writes the remaining compressed data and the gzip trailer
                                // into output, so toByteArray must come after it or the archive
                                // would be cut short.
                                gzip.finish();
                                compressed = output.toByteArray();
                                gzip.close();
                                output.close();
                            } catch (Throwable error) {
                                try {
                                    gzip.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                        } catch (Throwable error) {
                            try {
                                output.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    } catch (IOException ignored) {
                        // An IOException from writing or closing makes build return null, even if
                        // compressed had already been filled; other exceptions propagate to the
                        // caller.
                        compressed = null;
                    }
                    if (compressed != null) {
                        attachment = new GzipAttachment(this.name, compressed);
                    }
                }
                return attachment;
            default:
                byte[] archived = null;
                // The file is streamed through an 8 KiB buffer, so it is never held uncompressed
                // in memory; only the compressed bytes accumulate in output.
                byte[] chunk = new byte[8192];
                try {
                    InputStream input = openStream();
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        try {
                            GZIPOutputStream gzip = new GZIPOutputStream(output);
                            try {
                                // When openStream returns null, nothing is written and archived
                                // stays null, so build returns null after closing the empty
                                // streams.
                                if (input != null) {
                                    while (true) {
                                        int read = input.read(chunk);
                                        // read returns -1 at end of stream, which takes the else
                                        // branch to finish and collect the bytes.
                                        if (read > 0) {
                                            gzip.write(chunk, 0, read);
                                        } else {
                                            gzip.finish();
                                            archived = output.toByteArray();
                                            break;
                                        }
                                    }
                                }
                                gzip.close();
                                output.close();
                                if (input != null) {
                                    input.close();
                                }
                            } catch (Throwable error) {
                                try {
                                    gzip.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                        } catch (Throwable error) {
                            try {
                                output.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    } catch (Throwable error) {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                } catch (IOException ignored) {
                    archived = null;
                }
                if (archived != null) {
                    attachment = new GzipAttachment(this.name, archived);
                }
                return attachment;
        }
    }

    /**
     * Opens a new stream over the payload on each call and passes ownership to the caller, who
     * must close it. It returns null for a null or empty byte array, a missing path, a directory,
     * or a file that cannot be opened.
     */
    public final InputStream openStream() {
        int kind = this.kind;
        InputStream inputStream = null;
        Serializable source = this.payload;
        switch (kind) {
            case 0:
                byte[] data = (byte[]) source;
                if (data != null && data.length != 0) {
                    return new ByteArrayInputStream(data);
                }
                return null;
            default:
                File file = (File) source;
                if (file.exists() && file.isFile()) {
                    try {
                        inputStream = new FileInputStream(file);
                    } catch (FileNotFoundException ignored) {
                    }
                }
                return inputStream;
        }
    }
}
