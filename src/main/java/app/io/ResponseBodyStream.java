package app.io;

import checks.Checks;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import proto.ExtensionLookup;
import proto.MessageParser;
import proto.OutputEncoder;
import proto.SerializedMessage;

import transport.DrainableSource;
import transport.SizedStream;

/**
 * InputStream over a message that is serialized only when the stream is first read or drained.
 */
public final class ResponseBodyStream extends InputStream implements DrainableSource, SizedStream {
    /**
     * The message stays here until the first read or drain, and afterwards is always null. From
     * then on, buffer holds the remaining bytes, or is null once everything has been consumed.
     */
    public SerializedMessage source;
    public final MessageParser<?> parser;
    public ByteArrayInputStream buffer;

    public ResponseBodyStream(SerializedMessage source, MessageParser<?> parser) {
        super();
        this.source = source;
        this.parser = parser;
    }

    @Override
    public int available() {
        SerializedMessage source = this.source;
        if (source != null) {
            // Before the first read, this reports the full serialized size without serializing
            // anything.
            return (int) source.serializedSize();
        }
        ByteArrayInputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.available();
        }
        return 0;
    }

    @Override
    public int read() {
        // The first single-byte read serializes the whole message into buffer, and later reads are
        // served from it.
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
        SerializedMessage source = this.source;
        if (source != null) {
            int size = source.serializedSize();
            // An empty message ends the stream at once. This read and every later one return -1.
            if (size == 0) {
                this.source = null;
                this.buffer = null;
                return -1;
            } else if (len >= size) {
                // copy directly
                Logger logger = OutputEncoder.logger;
                // When the caller's array can hold the whole message, it is encoded straight into
                // it at off, with no intermediate copy. For example, size 40 with len 64 writes 40
                // bytes and returns 40, and the next read returns -1.
                OutputEncoder target = new OutputEncoder.ArrayTarget(buffer, off, size);
                this.source.encodeTo(target);
                target.finish();
                this.source = null;
                this.buffer = null;
                return size;
            }
            // When the array is too small, the message is serialized once and then handed out
            // across several calls.
            this.buffer = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        ByteArrayInputStream buf = this.buffer;
        if (buf != null) {
            return buf.read(buffer, off, len);
        } else return -1;
    }

    /**
     * Returns the number of bytes written and leaves the stream exhausted. Once both fields are
     * null, it writes nothing and returns 0.
     */
    @Override
    public int writeTo(OutputStream outputStream) throws IOException {
        SerializedMessage source = this.source;
        int written = 0;
        if (source != null) {
            written = (int) source.serializedSize();
            source.serializeTo(outputStream);
            this.source = null;
        } else {
            InputStream buf = this.buffer;
            if (buf != null) {
                ExtensionLookup extensions = MessageStreams.extensions;
                Checks.checkNotNull(buf, "inputStream cannot be null!");
                Checks.checkNotNull(outputStream, "outputStream cannot be null!");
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
                    total += (long) read;
                }
            }
        }
        return written;
    }
}
