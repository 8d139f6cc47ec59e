/*
 * Checks that ResponseBodyStream yields exactly the message's serialized bytes however it is read:
 * byte by byte, in one oversized array read, in small chunks, or through drainTo, alone or after a
 * first read. available reports the full length before any read. Once exhausted, reads return -1
 * and drainTo returns 0.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.StringValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ResponseBodyStreamTest {
    private final StringValue message = StringValue.of("Le Bélier est un signe de feu, le premier du zodiaque.");
    private final byte[] bytes = message.toByteArray();

    private ResponseBodyStream stream() {
        return new ResponseBodyStream(message, StringValue.parser());
    }

    @Test
    public void streamsTheMessageWholeByReadByArrayAndByWriteTo() throws IOException {
        ResponseBodyStream stream = stream();
        assertEquals(bytes.length, stream.available());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = stream.read(); b != -1; b = stream.read()) {
            out.write(b);
        }
        assertArrayEquals(bytes, out.toByteArray());

        stream = stream();
        byte[] large = new byte[bytes.length + 8];
        // Asking for five bytes more than remain returns only the message length, written from
        // offset 3. The next read returns -1, not 0.
        assertEquals(bytes.length, stream.read(large, 3, bytes.length + 5));
        assertArrayEquals(bytes, Arrays.copyOfRange(large, 3, 3 + bytes.length));
        assertEquals(-1, stream.read(large, 0, large.length));

        stream = stream();
        out.reset();
        byte[] small = new byte[7];
        // A 7-byte buffer forces several reads, the last one possibly short, so the position must
        // carry over between calls.
        for (int n = stream.read(small, 0, small.length); n != -1; n = stream.read(small, 0, small.length)) {
            out.write(small, 0, n);
        }
        assertArrayEquals(bytes, out.toByteArray());

        stream = stream();
        out.reset();
        assertEquals(bytes.length, stream.drainTo(out));
        assertArrayEquals(bytes, out.toByteArray());
        assertEquals(-1, stream.read());

        stream = stream();
        out.reset();
        out.write(stream.read());
        // After one byte is read, drainTo writes only the remaining bytes.length - 1, continuing
        // from the current position.
        assertEquals(bytes.length - 1, stream.drainTo(out));
        assertArrayEquals(bytes, out.toByteArray());
        assertEquals(0, stream.drainTo(out));

        // The default StringValue serializes to no bytes, so even the first array read reports end
        // of stream.
        assertEquals(-1, new ResponseBodyStream(StringValue.getDefaultInstance(), StringValue.parser()).read(large, 0, 8));
    }
}
