/*
 * Unmarshals incoming binder transactions for the measurement interface and dispatches each
 * numeric call code to the concrete service. For each code, onTransact reads the arguments in the
 * order the caller wrote them and calls ParcelUtils.validateEnd. It then either invokes a service
 * method directly or validates the app metadata and queues a task object. Every handled path
 * writes the no-exception header before any result, and codes without a case return false, so the
 * binder layer treats them as unknown. Each case casts this to AppMeasurementService, so only that
 * subclass can serve calls.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;

import app.helpers.ParcelBinder;
import app.helpers.ParcelUtils;
import barcode.AnalyticsTask;
import jobs.LogTask;
import tasks.AppRegistrationTask;
import tasks.ConsentTask;
import checks.ArgChecks;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzno;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class MeasurementServiceStub extends ParcelBinder
        implements MeasurementService {

    public MeasurementServiceStub() {
        // Passes the interface descriptor string up to ParcelBinder.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Returns true when the code was handled. Reads must follow the client's write order exactly,
     * because reading one field out of turn shifts every later read. The reply gets the exception
     * header first, then any result.
     */
    @Override
    public final boolean onTransact(int call, Parcel data, Parcel reply) {
        // These scratch locals are shared across cases, and each case assigns them before it reads
        // them.
        String str, str2, str3, appId;
        boolean flag;
        switch (call) {
            // Code 1 passes the event and the app metadata straight to logEvent, with no checks at
            // this layer.
            case 1:
                zzbf event = (zzbf) ParcelUtils.readParcelable(data, zzbf.CREATOR);
                zzn appMetadata = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                ((AppMeasurementService) this).logEvent(event, appMetadata);
                reply.writeNoException();
                return true;
            // Code 2 sets a user property. A null property throws NullPointerException before the
            // app is validated, and the write itself runs later as a SetEventTask.
            case 2:
                zzno property = (zzno) ParcelUtils.readParcelable(data, zzno.CREATOR);
                zzn appMetadata2 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service = (AppMeasurementService) this;
                Objects.requireNonNull(property, "null reference");
                service.validateApp(appMetadata2);
                service.runTask(new SetEventTask(service, property, appMetadata2));
                reply.writeNoException();
                return true;
            // Code 4 validates the app, then queues a PersistTask built with 0.
            case 4:
                zzn appMetadata3 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service2 = (AppMeasurementService) this;
                service2.validateApp(appMetadata3);
                service2.runTask(new PersistTask(service2, appMetadata3, 0));
                reply.writeNoException();
                return true;
            // Code 5 carries an event plus two strings, which go to sendEvent in the order they
            // were read.
            case 5:
                zzbf event2 = (zzbf) ParcelUtils.readParcelable(data, zzbf.CREATOR);
                str = data.readString();
                str2 = data.readString();
                ParcelUtils.validateEnd(data);
                ((AppMeasurementService) this).sendEvent(event2, str, str2);
                reply.writeNoException();
                return true;
            // Code 6 validates the app, then queues a LogTask built with 1.
            case 6:
                zzn appMetadata4 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service3 = (AppMeasurementService) this;
                service3.validateApp(appMetadata4);
                service3.runTask(new LogTask(service3, appMetadata4, 1));
                reply.writeNoException();
                return true;
            // Code 7 returns the stored user properties for the app id in field a. It blocks this
            // binder thread until the query finishes on the host executor.
            case 7:
                zzn appMetadata5 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                // A nonzero int asks for properties with empty values as well.
                flag = data.readInt() != 0;
                ParcelUtils.validateEnd(data);
                AppMeasurementService service4 = (AppMeasurementService) this;
                service4.validateApp(appMetadata5);
                appId = appMetadata5.a;
                ArgChecks.checkNotNull(appId);
                Future future = service4.host.getExecutor().submit(new UserPropertiesQueryTask(service4, appId));
                ArrayList<zzno> properties;
                try {
                    final List<UserPropertyRecord> list = (List<UserPropertyRecord>) ((FutureTask) future).get();
                    properties = new ArrayList<>(list.size());
                    for (UserPropertyRecord userProperty : list) {
                        // Example: with flag false, a record whose value ValueUtils judges empty
                        // is dropped; with flag true, every record is copied into a zzno.
                        if (flag || !ValueUtils.isEmptyValue(userProperty.value)) {
                            properties.add(new zzno(userProperty));
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    service4.host.getLogger().error.log("Failed to get user properties. appId", AppLogger.sanitize(appMetadata5.a), e);
                    properties = null;
                }
                reply.writeNoException();
                reply.writeTypedList(properties);
                return true;

            // Code 9 replies with the bytes from getEventBytes, which may be null.
            case 9:
                zzbf event3 = (zzbf) ParcelUtils.readParcelable(data, zzbf.CREATOR);
                str = data.readString();
                ParcelUtils.validateEnd(data);
                byte[] eventBytes = ((AppMeasurementService) this).getEventBytes(event3, str);
                reply.writeNoException();
                reply.writeByteArray(eventBytes);
                return true;
            // Code 10 reads a long and three strings in the order setCurrentScreen takes them.
            case 10:
                long j = data.readLong();
                str = data.readString();
                str2 = data.readString();
                str3 = data.readString();
                ParcelUtils.validateEnd(data);
                ((AppMeasurementService) this).setCurrentScreen(j, str, str2, str3);
                reply.writeNoException();
                return true;
            // Code 11 replies with the app instance id, which may be null.
            case 11:
                zzn appMetadata6 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                str = ((AppMeasurementService) this).getAppInstanceId(appMetadata6);
                reply.writeNoException();
                reply.writeString(str);
                return true;
            // Code 12 hands the conditional property and the metadata to the service, with no
            // checks here.
            case 12:
                zzac conditionalUserProperty = (zzac) ParcelUtils.readParcelable(data, zzac.CREATOR);
                zzn appMetadata7 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                ((AppMeasurementService) this).setConditionalUserProperty(conditionalUserProperty, appMetadata7);
                reply.writeNoException();
                return true;
            // Code 13 clears a conditional property and takes no app metadata.
            case 13:
                zzac conditionalUserProperty2 = (zzac) ParcelUtils.readParcelable(data, zzac.CREATOR);
                ParcelUtils.validateEnd(data);
                ((AppMeasurementService) this).clearConditionalUserProperty(conditionalUserProperty2);
                reply.writeNoException();
                return true;
            // Code 14 reads two strings and the flag before the metadata, matching the client's
            // write order, and turns a nonzero int into true.
            case 14:
                str = data.readString();
                str2 = data.readString();
                ClassLoader classLoader = ParcelUtils.classLoader;
                flag = data.readInt() != 0;
                zzn appMetadata8 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                List<zzno> list2 = ((AppMeasurementService) this).getUserPropertiesForApp(str, str2, flag, appMetadata8);
                reply.writeNoException();
                reply.writeTypedList(list2);
                return true;
            // Code 15 reads three strings and then the flag, and it queries by those strings
            // rather than by app metadata.
            case 15:
                str = data.readString();
                str2 = data.readString();
                str3 = data.readString();
                ClassLoader classLoader2 = ParcelUtils.classLoader;
                flag = data.readInt() != 0;
                ParcelUtils.validateEnd(data);
                List<zzno> list3 = ((AppMeasurementService) this).getUserProperties(str, str2, str3, flag);
                reply.writeNoException();
                reply.writeTypedList(list3);
                return true;
            // Code 16 reads its strings into str2 and str3 and passes them in that order, ahead of
            // the metadata.
            case 16:
                str2 = data.readString();
                str3 = data.readString();
                zzn appMetadata9 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                List<zzac> list4 = ((AppMeasurementService) this).getConditionalUserPropertiesForApp(str2, str3, appMetadata9);
                reply.writeNoException();
                reply.writeTypedList(list4);
                return true;
            // Code 17 reads three strings into str2, str3 and str, and passes them on in that same
            // order.
            case 17:
                str2 = data.readString();
                str3 = data.readString();
                str = data.readString();
                ParcelUtils.validateEnd(data);
                List<zzac> list5 = ((AppMeasurementService) this).getConditionalUserProperties(str2, str3, str);
                reply.writeNoException();
                reply.writeTypedList(list5);
                return true;
            // Code 18 requires a non-empty app id and calls checkPackage with false instead of
            // validateApp, then queues an AppRegistrationTask.
            case 18:
                zzn appMetadata10 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service5 = (AppMeasurementService) this;
                ArgChecks.checkNotEmpty(appMetadata10.a);
                service5.checkPackage(appMetadata10.a, false);
                service5.runTask(new AppRegistrationTask(service5, appMetadata10));
                reply.writeNoException();
                return true;
            // Code 19 reads a Bundle before the metadata. After validation, the non-null app id
            // and the bundle go to an AnalyticsTask.
            case 19:
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                zzn appMetadata11 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service6 = (AppMeasurementService) this;
                service6.validateApp(appMetadata11);
                appId = appMetadata11.a;
                ArgChecks.checkNotNull(appId);
                service6.runTask(new AnalyticsTask(service6, appId, bundle));
                reply.writeNoException();
                return true;
            // Codes 20, 25 and 26 follow one pattern: field a must be non-empty, field v non-null,
            // and the task goes through runAsync rather than runTask. Here the task is a ResetTask
            // built with 0.
            case 20:
                zzn appMetadata12 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service7 = (AppMeasurementService) this;
                ArgChecks.checkNotEmpty(appMetadata12.a);
                ArgChecks.checkNotNull(appMetadata12.v);
                service7.runAsync(new ResetTask(service7, appMetadata12, 0));
                reply.writeNoException();
                return true;
            // Code 21 writes a presence int before the bundle: 0 for null, otherwise 1 followed by
            // the object written with flag 1, the return-value write flag.
            case 21:
                zzn appMetadata13 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                zzal params = ((AppMeasurementService) this).getEventBundle(appMetadata13);
                reply.writeNoException();
                if (params == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    params.writeToParcel(reply, 1);
                }
                return true;
            // Code 24 reads the metadata before the Bundle, the reverse of code 19.
            case 24:
                zzn appMetadata14 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                Bundle bundle3 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.validateEnd(data);
                List<zzmu> list6 = ((AppMeasurementService) this).getTriggerUris(appMetadata14, bundle3);
                reply.writeNoException();
                reply.writeTypedList(list6);
                return true;
            // Code 25 queues a RemoveTask.
            case 25:
                zzn appMetadata15 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service8 = (AppMeasurementService) this;
                ArgChecks.checkNotEmpty(appMetadata15.a);
                ArgChecks.checkNotNull(appMetadata15.v);
                service8.runAsync(new RemoveTask(service8, appMetadata15));
                reply.writeNoException();
                return true;
            // Code 26 queues a ConsentTask built with 1.
            case 26:
                zzn appMetadata16 = (zzn) ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.validateEnd(data);
                AppMeasurementService service9 = (AppMeasurementService) this;
                ArgChecks.checkNotEmpty(appMetadata16.a);
                ArgChecks.checkNotNull(appMetadata16.v);
                service9.runAsync(new ConsentTask(service9, appMetadata16, 1));
                reply.writeNoException();
                return true;
            // Any other code, including 3 and 8, is left unhandled.
            default:
                return false;
        }
    }
}
