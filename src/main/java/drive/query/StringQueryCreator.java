/*
 * Rebuilds a zzl from a parcel, keeping only field 1 as a string and skipping every other field up
 * to the end read from the object header.
 */
package drive.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.zzl;

import safeparcel.ParcelReader;

public final class StringQueryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, so zzl can receive null. A repeated field 1
        // overwrites the earlier value.
        String stringValue = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                stringValue = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzl(stringValue);
    }

    @Override
    public Object[] newArray(int size) {
        return new zzl[size];
    }
}
