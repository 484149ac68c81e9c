/*
 * Rebuilds a zzt from a parcel. The object header gives the end position, and the loop reads each
 * field header up to that end and skips the field, since zzt takes no values. Any payload
 * therefore yields an empty zzt.
 */
package drive.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.zzt;

import safeparcel.ParcelReader;

public final class EmptyTagCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            ParcelReader.getFieldId(header);
            ParcelReader.skipUnknownField(parcel, header);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzt();
    }

    @Override
    public Object[] newArray(int size) {
        return new zzt[size];
    }
}
