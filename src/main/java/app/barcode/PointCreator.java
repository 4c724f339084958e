package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;

// Reads zzxv from a SafeParcelable-encoded parcel: fields 1 and 2 are doubles
public final class PointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int u = SafeParcelReader.validateObjectHeader(parcel);
        double x = 0, y = 0;
        while (parcel.dataPosition() < u) {
            int v = parcel.readInt();
            switch ((char) v) {
                case '\u0001': x = SafeParcelReader.readDouble(parcel, v); break;
                case '\u0002': y = SafeParcelReader.readDouble(parcel, v); break;
                default: SafeParcelReader.skipUnknownField(parcel, v); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, u);
        return new zzxv(x, y);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzxv[i];
    }
}
