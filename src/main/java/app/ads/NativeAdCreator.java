/*
 * Parcelable creator that rebuilds a zzbzg from a safe-parcel: fields are read by id within the
 * object header's bounds, unknown ids are skipped, and fields absent from the parcel keep their
 * defaults of null, 0 or false.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbzg;

public final class NativeAdCreator
    implements Parcelable.Creator
{

    @Override
    public final Object[] newArray(int i)
    {
        return new zzbzg[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // validateObjectHeader returns the end offset of this object; the loop stops there, so
        // data past it is left for the outer reader.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int firstValue = 0;
        int secondValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        do
        {
            if(parcel.dataPosition() >= end)
                break;
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which carry the field id.
            switch((char)header)
            {
            // Id 1 is skipped like any unknown id and never reaches the constructed object.
            case 1: // '\001'
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 4: // '\004'
                secondValue = SafeParcelReader.readInt(parcel, header);
                break;

            case 3: // '\003'
                firstValue = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                name = SafeParcelReader.createString(parcel, header);
                break;

            case 5: // '\005'
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
                break;

            case 6: // '\006'
                secondFlag = SafeParcelReader.readBoolean(parcel, header);
                break;
            }
        } while(true);
        // ensureAtEnd throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Ids 2 to 6 feed the constructor in order: the string, ids 3 and 4 as ints, ids 5 and 6
        // as booleans; an id repeated in the parcel keeps its last value.
        return new zzbzg(name, firstValue, secondValue, firstFlag, secondFlag);
    }
}
