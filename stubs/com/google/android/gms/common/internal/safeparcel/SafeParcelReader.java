// Stand-in for Google Play services' SafeParcelReader (under the short member names the project calls): reads the
// SafeParcel layout. Each field starts with an int header: the field id in the low 16 bits and the size in the high 16
// bits, or 0xFFFF there and the size in the next int. An object starts with a header of id 0x4F45 whose size covers
// all its fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    public static class ParseException extends RuntimeException {
        public ParseException(String message) {
            super(message);
        }
    }

    /** Reads a field header. */
    public static int s(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int m(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >>> 16;
        }
        return parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int z(Parcel parcel) {
        int header = s(parcel);
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (m(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Reads a boolean field. */
    public static boolean n(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt() != 0;
    }

    /** Reads a boolean array field; null when the field is empty. */
    public static boolean[] a(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        boolean[] values = parcel.createBooleanArray();
        parcel.setDataPosition(start + size);
        return values;
    }

    /** Skips a field this reader does not know. */
    public static void y(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Checks that reading stopped at the object's end. */
    public static void l(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end);
        }
    }
}
