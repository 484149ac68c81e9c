/*
 * Rebuilds a zzf from a parcel by reading fields until the end given by the object header. Field 1
 * is read as a string and field 2 as a boolean; any other id is skipped.
 */
package drive.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.zzf;

import safeparcel.ParcelReader;

public final class FilterQueryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Absent fields keep these defaults, so an empty payload yields zzf(null, false). If an id
        // appears twice, the later value wins.
        String stringValue = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean booleanValue = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                stringValue = ParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                booleanValue = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzf(stringValue, booleanValue);
    }

    @Override
    public Object[] newArray(int size) {
        return new zzf[size];
    }
}
