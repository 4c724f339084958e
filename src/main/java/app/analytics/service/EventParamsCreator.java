/*
 * Rebuilds a zzal from a safe-parcel. It walks field headers up to the end position given by the
 * size read, keeps a Bundle from field id 1 and skips every other field, then checks the end and
 * wraps the bundle. The bundle stays null if field 1 never appears. newArray returns an array of
 * null zzal slots of the requested length.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzal;

/**
 * Creator for {@link zzal}
 */
public final class EventParamsCreator
        implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        final int size = SafeParcelReader.u(parcel);
        while (parcel.dataPosition() < size) {
            final int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id.
            switch ((char) (header)) {
                case 1:
                    bundle = SafeParcelReader.a(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, size);
        return new zzal(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzal[i];
    }
}
