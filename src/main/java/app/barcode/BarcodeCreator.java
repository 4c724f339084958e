package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

public final class BarcodeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches end. Ids outside 2 to 18 go to the
        // default branch.
        int end = SafeParcelReader.u(parcel);
        // Fields absent from the parcel keep these null, zero or false defaults.
        int format = 0;
        boolean field17 = false;
        String field3 = null;
        String field4 = null;
        Point[] points = null;
        zzj field7 = null;
        zzm field8 = null;
        zzn field9 = null;
        zzp field10 = null;
        zzo field11 = null;
        zzk field12 = null;
        zzg field13 = null;
        zzh field14 = null;
        zzi field15 = null;
        byte[] field16 = null;
        double field18 = 0.0;
        int field5 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                // There is no case 1, so field ids start at 2 and an id of 1 is skipped by the
                // default branch.
                case 2:
                    format = SafeParcelReader.p(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.f(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.f(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.p(parcel, header);
                    break;
                case 6:
                    // Points are read as an array through Point.CREATOR.
                    points = SafeParcelReader.i(parcel, header, Point.CREATOR);
                    break;
                case 7:
                    // Fields 7 to 15 each use the CREATOR of their own zz type, so each id must
                    // stay paired with its type.
                    field7 = SafeParcelReader.e(parcel, header, zzj.CREATOR);
                    break;
                case 8:
                    field8 = SafeParcelReader.e(parcel, header, zzm.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.e(parcel, header, zzn.CREATOR);
                    break;
                case 10:
                    field10 = SafeParcelReader.e(parcel, header, zzp.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.e(parcel, header, zzo.CREATOR);
                    break;
                case 12:
                    field12 = SafeParcelReader.e(parcel, header, zzk.CREATOR);
                    break;
                case 13:
                    field13 = SafeParcelReader.e(parcel, header, zzg.CREATOR);
                    break;
                case 14:
                    field14 = SafeParcelReader.e(parcel, header, zzh.CREATOR);
                    break;
                case 15:
                    field15 = SafeParcelReader.e(parcel, header, zzi.CREATOR);
                    break;
                case 16:
                    // Field 16 is raw bytes, field 17 a boolean and field 18 a double.
                    field16 = SafeParcelReader.b(parcel, header);
                    break;
                case 17:
                    field17 = SafeParcelReader.l(parcel, header);
                    break;
                case 18:
                    field18 = SafeParcelReader.m(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
            }
        }

        // Runs with the same end bound after the loop, before the object is built.
        SafeParcelReader.k(parcel, end);
        // Arguments follow field id order from 2 to 18, so a new field must be inserted at its id
        // position.
        return new zzq(format, field3, field4, field5, points, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
    }
    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
