/*
 * Reassembles length-prefixed sections from packet payloads and hands each complete section to the
 * wrapped SectionConsumer. consume copies bytes into a growable buffer: first a three-byte header
 * that gives the section length, then the body. A section may be split across calls, and one call
 * may hold several sections. waitingForSync is set by init, by seek, by a 255 padding byte or by a
 * failed checksum; while it is set, input is discarded until a packet flagged as a unit start,
 * whose leading pointer byte says where the next section begins.
 */
package unnamed;

public final class ElementaryStreamReader implements PayloadReader {
    /**
     * Bytes of the current section copied into buffer so far; 0 to 2 means the header is still
     * incomplete.
     */
    public int bytesRead;
    public final SectionConsumer payloadReader;
    public int packetSize;
    public boolean ptsFlag;
    public final ByteReader buffer = new ByteReader(32);
    public boolean waitingForSync;

    public ElementaryStreamReader(SectionConsumer sectionConsumer) {
        this.payloadReader = sectionConsumer;
    }

    @Override // unnamed.PayloadReader
    public final void consume(int flags, ByteReader data) {
        boolean payloadUnitStart = (flags & 1) != 0;
        int sectionStart = -1;
        if (payloadUnitStart) {
            // The pointer byte is consumed on every unit start. When not resyncing, the bytes
            // before sectionStart are the tail of the section already in progress and are read
            // first.
            int pointerField = data.readUnsignedByte();
            sectionStart = data.position + pointerField;
        }
        if (this.waitingForSync) {
            if (!payloadUnitStart) {
                return;
            }
            this.waitingForSync = false;
            data.setPosition(sectionStart);
            this.bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            int readSoFar = this.bytesRead;
            ByteReader sectionData = this.buffer;
            int origin = 0;
            if (readSoFar < 3) {
                if (readSoFar == 0) {
                    int tableId = data.readUnsignedByte();
                    // Peeks at the first byte and steps back, so the byte is still copied as part
                    // of the header. A value of 255 means no further section in this packet, so
                    // the rest is skipped until the next unit start.
                    data.setPosition(data.position - 1);
                    if (tableId == 255) {
                        this.waitingForSync = true;
                        return;
                    }
                }
                int headerChunk = Math.min(data.bytesLeft(), 3 - this.bytesRead);
                data.readBytes(sectionData.data, this.bytesRead, headerChunk);
                int headerRead = this.bytesRead + headerChunk;
                this.bytesRead = headerRead;
                if (headerRead == 3) {
                    sectionData.setPosition(0);
                    sectionData.setLimit(3);
                    sectionData.skipBytes(1);
                    int firstByte = sectionData.readUnsignedByte();
                    int secondByte = sectionData.readUnsignedByte();
                    this.ptsFlag = (firstByte & 128) != 0;
                    // Takes the low 12 bits of the two bytes after the table id and adds the 3
                    // header bytes. For example, 0xB0 and 0x0D give ptsFlag true and 13 + 3 = 16.
                    this.packetSize = (((firstByte & 15) << 8) | secondByte) + 3;
                    int length = sectionData.data.length;
                    int size = this.packetSize;
                    if (length < size) {
                        // Growth is capped at 4098, the largest value packetSize can take (0xFFF +
                        // 3), so the requested capacity is never below packetSize. For example, a
                        // 32-byte buffer with size 100 asks for max(100, 64) = 100.
                        sectionData.ensureCapacity(Math.min(4098, Math.max(size, sectionData.data.length * 2)));
                    }
                }
            } else {
                int bodyChunk = Math.min(data.bytesLeft(), this.packetSize - this.bytesRead);
                data.readBytes(sectionData.data, this.bytesRead, bodyChunk);
                int totalRead = this.bytesRead + bodyChunk;
                this.bytesRead = totalRead;
                int sectionSize = this.packetSize;
                if (totalRead == sectionSize) {
                    if (this.ptsFlag) {
                        // A non-zero CRC over the whole section marks it as corrupt
                        if (Checksums.crc32(0, sectionSize, -1, sectionData.data) != 0) {
                            this.waitingForSync = true;
                            return;
                        }
                        // With ptsFlag set, the last 4 bytes, which were covered by the checksum,
                        // are hidden from the consumer; in the 16-byte example it reads 12.
                        sectionData.setLimit(this.packetSize - 4);
                    } else {
                        sectionData.setLimit(sectionSize);
                    }
                    sectionData.setPosition(origin);
                    this.payloadReader.consume(sectionData);
                    // Resetting to 0 starts the next section's header, which may begin later in
                    // this same packet.
                    this.bytesRead = origin;
                }
            }
        }
    }

    @Override // unnamed.PayloadReader
    public final void init(TimeAdjuster timeAdjuster, OutputSink outputSink, TrackIds trackIds) {
        this.payloadReader.init(timeAdjuster, outputSink, trackIds);
        // Resync is required after init so that parsing starts at a unit start rather than in the
        // middle of a section.
        this.waitingForSync = true;
    }

    @Override // unnamed.PayloadReader
    public final void seek() {
        this.waitingForSync = true;
    }
}
