/*
 * Rebuilds a zzu object from a Parcel written in the SafeParcel layout. createFromParcel reads the
 * object header to learn where the object ends, then loops over tagged fields until that position,
 * keeping each known field in a local and skipping any other id. After the loop it checks that
 * reading stopped exactly at the end and passes all seventeen values to the zzu constructor;
 * newArray supplies typed arrays for the Parcelable framework.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

public final class BarcodeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the outer header and returns the data position where this
        // object's fields stop; the loop below uses it as its bound.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These locals hold the defaults the result gets when a field id never appears: 0 for
        // ints, false, 0.0 and null for every object field. A parcel carrying only id 2 therefore
        // yields a zzu with just format set.
        int format = 0;
        boolean field17 = false;
        String field3 = null;
        String field4 = null;
        Point[] points = null;
        zzn field7 = null;
        zzq field8 = null;
        zzr field9 = null;
        zzt field10 = null;
        zzs field11 = null;
        zzo field12 = null;
        zzk field13 = null;
        zzl field14 = null;
        zzm field15 = null;
        byte[] field16 = null;
        double field18 = 0.0;
        int field5 = 0;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value because
        // each case assigns without checking.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                // Id 1 has no case, so it falls to the default branch and is skipped like any
                // unknown id.
                case 2:
                    format = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    // Id 6 is a typed array of Point, with each element built through
                    // Point.CREATOR.
                    points = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.createParcelable(parcel, header, zzn.CREATOR);
                    break;
                case 8:
                    field8 = SafeParcelReader.createParcelable(parcel, header, zzq.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.createParcelable(parcel, header, zzr.CREATOR);
                    break;
                case 10:
                    field10 = SafeParcelReader.createParcelable(parcel, header, zzt.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                    break;
                case 12:
                    field12 = SafeParcelReader.createParcelable(parcel, header, zzo.CREATOR);
                    break;
                case 13:
                    field13 = SafeParcelReader.createParcelable(parcel, header, zzk.CREATOR);
                    break;
                case 14:
                    field14 = SafeParcelReader.createParcelable(parcel, header, zzl.CREATOR);
                    break;
                case 15:
                    field15 = SafeParcelReader.createParcelable(parcel, header, zzm.CREATOR);
                    break;
                case 16:
                    field16 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 17:
                    field17 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    field18 = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Skipping moves past the field's payload using the size in its header, so
                    // parcels that carry extra ids can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails with an exception unless the read position landed exactly on end, which catches a
        // field whose size overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field-id order 2 through 18, not the order in which the locals were
        // declared.
        return new zzu(format, field3, field4, field5, points, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
    }
    @Override
    public final Object[] newArray(int size) {
        // Returns a zzu array with every slot null, as the Creator contract expects.
        return new zzu[size];
    }
}
