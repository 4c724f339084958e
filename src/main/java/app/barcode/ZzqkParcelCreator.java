/*
 * Rebuilds a zzyu from a SafeParcel-layout Parcel that holds four int fields with ids 1 to 4 and
 * one long with id 5. It reads fields until the end position taken from the object header and
 * skips unknown ids. It then checks that reading stopped exactly at that end and passes the values
 * to zzyu in id order.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyu;

public final class ZzqkParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any id that never appears leaves its value at 0, so an empty object yields zzyu(0, 0, 0,
        // 0, 0L).
        long field5 = 0L;
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by the size encoded in their header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzyu(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzyu[size];
    }
}
