/*
 * Rebuilds a ParcelFlags from a Parcel by reading tagged fields until the parcel position reaches
 * an end value. It keeps three booleans and two boolean arrays, in the order the constructor takes
 * them.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean[] firstFlags = null;
        boolean[] secondFlags = null;
        // Fields may arrive in any order, and each header's id picks the target. A repeated id
        // keeps its last value, and an absent id leaves false or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            int fieldId = SafeParcelReader.m(header);
            if (fieldId == 1) {
                firstFlag = SafeParcelReader.n(parcel, header);
            } else if (fieldId == 2) {
                secondFlag = SafeParcelReader.n(parcel, header);
            } else if (fieldId == 3) {
                thirdFlag = SafeParcelReader.n(parcel, header);
            } else if (fieldId == 4) {
                firstFlags = SafeParcelReader.a(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.y(parcel, header);
            } else {
                secondFlags = SafeParcelReader.a(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new ParcelFlags(firstFlag, secondFlag, thirdFlag, firstFlags, secondFlags);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new ParcelFlags[size];
    }
}
