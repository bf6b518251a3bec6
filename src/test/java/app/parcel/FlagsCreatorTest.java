package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reads ParcelFlags from a parcel written in the SafeParcel layout. */
@RunWith(RobolectricTestRunner.class)
public class FlagsCreatorTest {
    private final Parcel parcel = Parcel.obtain();

    /** Starts a field with the long header (0xFFFF, then the size in its own int); returns the size's position. */
    private int beginLong(int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private void end(int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A boolean field with the short header: the size (4) in the high 16 bits. */
    private void writeBoolean(int id, boolean value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value ? 1 : 0);
    }

    @Test
    public void readsFieldsOneToFiveAndSkipsUnknown() {
        int object = beginLong(0x4F45);
        writeBoolean(1, true);
        writeBoolean(2, false);
        int array = beginLong(4);
        parcel.writeBooleanArray(new boolean[] {true, false, true});
        end(array);
        parcel.writeInt((8 << 16) | 9);
        parcel.writeLong(42L);
        writeBoolean(3, true);
        array = beginLong(5);
        parcel.writeBooleanArray(new boolean[] {false});
        end(array);
        end(object);
        parcel.setDataPosition(0);

        ParcelFlags flags = (ParcelFlags) new FlagsCreator().createFromParcel(parcel);
        assertTrue(flags.firstFlag);
        assertFalse(flags.secondFlag);
        assertTrue(flags.thirdFlag);
        assertArrayEquals(new boolean[] {true, false, true}, flags.firstFlags);
        assertArrayEquals(new boolean[] {false}, flags.secondFlags);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(2, new FlagsCreator().newArray(2).length);
    }
}
