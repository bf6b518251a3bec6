package app.parcel;

/**
 * Three flags and two flag arrays, read from a parcel by FlagsCreator (fields 1 to 5 in this order).
 */
public class ParcelFlags {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean[] firstFlags;
    public final boolean[] secondFlags;

    public ParcelFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean[] firstFlags,
                       boolean[] secondFlags) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }
}
