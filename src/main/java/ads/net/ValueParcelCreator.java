/*
 * Rebuilds a ParcelValue from a SafeParcel-encoded Parcel: it reads the header to find where the
 * object ends, walks the tagged fields up to that point, then builds the value from what it found.
 */
package ads.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position; ensureAtEnd afterwards throws if the
        // reads did not stop exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        int number = 0;
        // Field 1 holds the string, field 2 the int; any other field is skipped.
        while (parcel.dataPosition() < end) {
            int tag = parcel.readInt();
            // The low 16 bits of the tag hold the field id; a field that never appears keeps its
            // default of null text or 0.
            int fieldId = 65535 & tag;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, tag);
                } else {
                    number = SafeParcelReader.readInt(parcel, tag);
                }
            } else {
                text = SafeParcelReader.createString(parcel, tag);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelValue(text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a ParcelValue array of the requested length with every entry null.
        return new ParcelValue[size];
    }
}
