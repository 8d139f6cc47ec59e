// Stand-in for Google Play services' SafeParcelReader: reads a parcel of tagged fields (header field
// 0x4F45, each field's id in the tag's low 16 bits and its size in the high 16, or in the next int
// when those are all ones).
package parcels;

import android.os.Parcel;

public final class ParcelReader {
    private static final int HEADER = 0x4F45;

    public static int readSize(Parcel parcel, int tag) {
        return (tag & 0xFFFF0000) != 0xFFFF0000 ? (tag >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where its fields end. */
    public static int readHeader(Parcel parcel) {
        int tag = parcel.readInt();
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        if ((tag & 0xFFFF) != HEADER) {
            throw new IllegalArgumentException("not an object header: 0x" + Integer.toHexString(tag));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("object size past the parcel: " + start + ".." + end);
        }
        return end;
    }

    public static void skipField(Parcel parcel, int tag) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, tag));
    }

    public static int readInt(Parcel parcel, int tag) {
        int size = readSize(parcel, tag);
        if (size != 4) {
            throw new IllegalArgumentException("int field of size " + size);
        }
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int tag) {
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("fields overrun their object, end " + end);
        }
    }
}
