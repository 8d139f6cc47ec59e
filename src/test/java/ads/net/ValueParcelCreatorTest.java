/*
 * Hand-writes a parcel in a header-per-field layout and checks that ValueParcelCreator reads field
 * 1 as text and field 2 as a number, skips field 3, and stops at the object's end. A header's low
 * 16 bits hold the field number. Its high 16 bits hold the length, such as 4 for an int, or 0xFFFF
 * when the length follows in its own int.
 */
package ads.net;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueParcelCreatorTest {

    @Test
    public void readsFieldsOneAndTwoAndSkipsOthers() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0xFFFF0000 | 0x4F45);
        int sizeAt = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeInt((4 << 16) | 3);
        parcel.writeInt(99);
        parcel.writeInt(0xFFFF0000 | 1);
        int lengthAt = parcel.dataPosition();
        parcel.writeInt(0);
        int textStart = parcel.dataPosition();
        parcel.writeString("texte");
        int textEnd = parcel.dataPosition();
        parcel.writeInt((4 << 16) | 2);
        parcel.writeInt(42);
        int end = parcel.dataPosition();
        // Both length placeholders are patched once everything is written: field 1 gets the
        // string's byte count, and the outer header gets the size from just after it to the end.
        parcel.setDataPosition(lengthAt);
        parcel.writeInt(textEnd - textStart);
        parcel.setDataPosition(sizeAt);
        parcel.writeInt(end - start);
        parcel.setDataPosition(0);

        ParcelValue value = (ParcelValue) new ValueParcelCreator().createFromParcel(parcel);

        assertEquals("texte", value.text);
        assertEquals(42, value.number);
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }
}
