/*
 * Exposes a protobuf message as an InputStream for gRPC and delays serialization until the first
 * read or drain. The message stays in source until read, read(byte[]) or drainTo runs. It is then
 * either written straight to the destination or encoded into buffer, and source is set to null. At
 * most one of source and buffer holds data, and the stream can be read only once.
 */
package app.io;

import com.google.common.base.Preconditions;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * InputStream over a message that is serialized only when the stream is first read or drained.
 */
public final class ResponseBodyStream extends InputStream implements Drainable, KnownLength {
    public MessageLite source;
    public final Parser<?> parser;
    public ByteArrayInputStream buffer;

    public ResponseBodyStream(MessageLite source, Parser<?> parser) {
        super();
        this.source = source;
        this.parser = parser;
    }

    @Override
    public int available() {
        // Before any read this reports the whole serialized size. After a buffered read it reports
        // the bytes left, and once the stream is consumed it reports 0.
        MessageLite source = this.source;
        if (source != null) {
            return source.getSerializedSize();
        }
        ByteArrayInputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.available();
        }
        return 0;
    }

    @Override
    public int read() {
        // The first single-byte read encodes the whole message into buffer, and later calls read
        // from it. After drainTo or a direct copy, both fields are null, so this returns -1.
        if (source != null) {
            buffer = new ByteArrayInputStream(source.toByteArray());
            source = null;
        }
        ByteArrayInputStream buf = buffer;
        if (buf != null) {
            return buf.read();
        } else return -1;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        MessageLite source = this.source;
        if (source != null) {
            int size = source.getSerializedSize();
            // An empty message ends the stream at once without allocating a buffer.
            if (size == 0) {
                this.source = null;
                this.buffer = null;
                return -1;
            } else if (len >= size) {
                // copy directly
                // When the caller's array can hold the whole message, it is encoded straight into
                // it at off, with no intermediate copy. For example, size 40 with len 64 writes 40
                // bytes and returns 40, and the next read returns -1.
                CodedOutputStream target = CodedOutputStream.newInstance(buffer, off, size);
                this.source.writeTo(target);
                // This throws if the message wrote fewer bytes than the size reported just before,
                // so the returned count matches the bytes in the array.
                target.checkNoSpaceLeft();
                this.source = null;
                this.buffer = null;
                return size;
            }
            // When the caller's array is too small, the message is encoded once and served over
            // several reads. For example, size 40 read with len 16 returns 16, 16, 8 and then -1.
            this.buffer = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        ByteArrayInputStream buf = this.buffer;
        if (buf != null) {
            return buf.read(buffer, off, len);
        } else return -1;
    }

    @Override
    public int drainTo(OutputStream outputStream) throws IOException {
        MessageLite source = this.source;
        int written = 0;
        if (source != null) {
            // writeTo does not report a count, so the serialized size is taken first and returned
            // as the number of bytes drained.
            written = source.getSerializedSize();
            source.writeTo(outputStream);
            this.source = null;
        } else {
            InputStream buf = this.buffer;
            if (buf != null) {
                Preconditions.checkNotNull(buf, "inputStream cannot be null!");
                Preconditions.checkNotNull(outputStream, "outputStream cannot be null!");
                // Copy the buffered bytes in chunks
                byte[] chunk = new byte[8192];
                long total = 0L;
                while (true) {
                    int read = buf.read(chunk);
                    if (read == -1) {
                        written = (int) total;
                        this.buffer = null;
                        return written;
                    }
                    outputStream.write(chunk, 0, read);
                    total += read;
                }
            }
        }
        // This is reached with 0 when the stream was already consumed, or with the message size
        // after a direct write.
        return written;
    }
}
