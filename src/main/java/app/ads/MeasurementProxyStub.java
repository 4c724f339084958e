/*
 * Service-side dispatcher for the measurement proxy interface: onTransact reads each transaction's
 * arguments from the incoming Parcel in a fixed order, and forwards the call to the MeasurementApi
 * held by the AdListenerHolder subclass. Some calls only enqueue a task on the MeasurementClient;
 * others call the client or api synchronously; four enqueue a query task and block on a
 * StringResultWaiter for a string. Every handled code writes writeNoException before any result,
 * and unknown codes return false.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

import java.util.List;
import java.util.Map;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.measurement.MeasurementApi;
import app.measurement.client.ActivityTask;
import app.helpers.AppInstanceTask;
import app.measurement.client.ApplyBundleTask;
import app.measurement.client.ClassQueryTask;
import app.measurement.client.ExtraBundleTask;
import app.measurement.client.IdQueryTask;
import app.measurement.client.MeasurementClient;
import app.measurement.client.NameQueryTask;
import app.measurement.client.PairBundleTask;
import app.measurement.client.SetObjectTask;
import app.measurement.client.StringEndTask;
import app.measurement.client.StringResultWaiter;
import app.measurement.client.StringStartTask;

/**
 * Remote AppMeasurement proxy.
 */
public abstract class MeasurementProxyStub extends LookupKey implements MeasurementProxy {
    /**
     * Passes the measurement proxy descriptor to LookupKey.
     */
    public MeasurementProxyStub() {
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        switch (code) {
            case 1:
                // The bundle is read through CreatePasswordViewModel.createParcelable with
                // Bundle.CREATOR.
                Bundle dispatchArgs = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                ((AdListenerHolder) this).api.client.dispatchBundle(dispatchArgs, false);
                reply.writeNoException();
                return true;
            case 2:
                Bundle requestArgs = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                Bundle dispatchResult = ((AdListenerHolder) this).api.client.dispatchBundle(requestArgs, true);
                reply.writeNoException();
                // The result is written after writeNoException because the caller reads the
                // exception header first.
                CreatePasswordViewModel.writeReplyParcelable(reply, dispatchResult);
                return true;
            case 3:
                // Arguments arrive as origin, name, then the params bundle.
                String logOrigin = parcel.readString();
                String logName = parcel.readString();
                Bundle logParams = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                ((AdListenerHolder) this).api.logEvent(logOrigin, logName, logParams);
                reply.writeNoException();
                return true;
            case 4:
                String setOrigin = parcel.readString();
                String setName = parcel.readString();
                // A null binder gives a null wrapper, and the task then receives null instead of
                // an unwrapped object.
                IObjectWrapper setWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi setApi = ((AdListenerHolder) this).api;
                MeasurementClient setClient = setApi.client;
                // Only enqueues the task; nothing from the task's outcome is written to the reply.
                setClient.enqueue(new SetObjectTask(setClient, setOrigin, setName, setWrapper != null ? ObjectWrapper.unwrap(setWrapper) : null));
                reply.writeNoException();
                return true;
            case 5:
                String valuesOrigin = parcel.readString();
                String valuesName = parcel.readString();
                ClassLoader classLoader = CreatePasswordViewModel.classLoader;
                // The flag is carried as an int, and any nonzero value reads as true.
                boolean valuesFlag = parcel.readInt() != 0;
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                Map<String, Object> values = ((AdListenerHolder) this).api.client.getValues(valuesOrigin, valuesName, valuesFlag);
                reply.writeNoException();
                // writeMap needs every value to be a type Parcel can write; the caller reads it
                // back with readMap.
                reply.writeMap(values);
                return true;
            case 6:
                String countKey = parcel.readString();
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                // The count is written as a plain int after the exception header.
                int count = ((AdListenerHolder) this).api.client.getCount(countKey);
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            case 7:
                Bundle applyArgs = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi applyApi = ((AdListenerHolder) this).api;
                MeasurementClient applyClient = applyApi.client;
                // Codes 7 and 19 both take a single bundle and differ only in the task type they
                // queue.
                applyClient.enqueue(new ApplyBundleTask(applyClient, applyArgs));
                reply.writeNoException();
                return true;
            case 8:
                String pairOrigin = parcel.readString();
                String pairName = parcel.readString();
                Bundle pairArgs = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi pairApi = ((AdListenerHolder) this).api;
                MeasurementClient pairClient = pairApi.client;
                pairClient.enqueue(new PairBundleTask(pairClient, pairOrigin, pairName, pairArgs));
                reply.writeNoException();
                return true;
            case 9:
                String bundlesOrigin = parcel.readString();
                String bundlesName = parcel.readString();
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                List<Bundle> bundles = ((AdListenerHolder) this).api.client.getBundles(bundlesOrigin, bundlesName);
                reply.writeNoException();
                // writeList tags each Bundle with its type, so the caller reads the list back with
                // readList.
                reply.writeList(bundles);
                return true;
            case 10:
                MeasurementClient instanceClient = ((AdListenerHolder) this).api.client;
                StringResultWaiter instanceWaiter = new StringResultWaiter();
                instanceClient.enqueue(new AppInstanceTask(instanceClient, instanceWaiter));
                // Code 10 passes 50L to awaitString, a tenth of the 500L used by codes 11, 16 and
                // 17; whatever awaitString returns when the wait ends is written as the reply.
                String instanceResult = instanceWaiter.awaitString(50L);
                reply.writeNoException();
                reply.writeString(instanceResult);
                return true;
            case 11:
                MeasurementClient nameClient = ((AdListenerHolder) this).api.client;
                StringResultWaiter nameWaiter = new StringResultWaiter();
                nameClient.enqueue(new NameQueryTask(nameClient, nameWaiter));
                String nameResult = nameWaiter.awaitString(500L);
                reply.writeNoException();
                reply.writeString(nameResult);
                return true;
            case 12:
                // generateId runs synchronously inside onTransact and its value is written as a
                // long.
                long generatedId = ((AdListenerHolder) this).api.client.generateId();
                reply.writeNoException();
                reply.writeLong(generatedId);
                return true;
            case 13:
                String startValue = parcel.readString();
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi startApi = ((AdListenerHolder) this).api;
                MeasurementClient startClient = startApi.client;
                // Codes 13 and 14 each take one string and queue StringStartTask and StringEndTask
                // respectively; nothing here checks that the two calls are paired.
                startClient.enqueue(new StringStartTask(startClient, startValue));
                reply.writeNoException();
                return true;
            case 14:
                String endValue = parcel.readString();
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi endApi = ((AdListenerHolder) this).api;
                MeasurementClient endClient = endApi.client;
                endClient.enqueue(new StringEndTask(endClient, endValue));
                reply.writeNoException();
                return true;
            case 15:
                // Code 15 reads the wrapped activity before its two strings, the reverse of code
                // 4, so the sender must write them in that order.
                IObjectWrapper activityWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                String activityOrigin = parcel.readString();
                String activityName = parcel.readString();
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi activityApi = ((AdListenerHolder) this).api;
                // The unwrapped object must be an Activity for this cast; a null wrapper passes
                // null on to the task.
                Activity activity = activityWrapper != null ? (Activity) ObjectWrapper.unwrap(activityWrapper) : null;
                MeasurementClient activityClient = activityApi.client;
                activityClient.enqueue(new ActivityTask(activityClient, activity, activityOrigin, activityName));
                reply.writeNoException();
                return true;
            case 16:
                MeasurementClient classClient = ((AdListenerHolder) this).api.client;
                StringResultWaiter classWaiter = new StringResultWaiter();
                classClient.enqueue(new ClassQueryTask(classClient, classWaiter));
                String classResult = classWaiter.awaitString(500L);
                reply.writeNoException();
                reply.writeString(classResult);
                return true;
            case 17:
                MeasurementClient idClient = ((AdListenerHolder) this).api.client;
                StringResultWaiter idWaiter = new StringResultWaiter();
                idClient.enqueue(new IdQueryTask(idClient, idWaiter));
                String idResult = idWaiter.awaitString(500L);
                reply.writeNoException();
                reply.writeString(idResult);
                return true;
            case 18:
                // Code 18 reads no arguments and returns the client's identifier field directly,
                // without queuing a task.
                String identifier = ((AdListenerHolder) this).api.client.identifier;
                reply.writeNoException();
                reply.writeString(identifier);
                return true;
            case 19:
                Bundle extraArgs = (Bundle) CreatePasswordViewModel.createParcelable(parcel, Bundle.CREATOR);
                CreatePasswordViewModel.enforceNoDataAvail(parcel);
                MeasurementApi extraApi = ((AdListenerHolder) this).api;
                MeasurementClient extraClient = extraApi.client;
                extraClient.enqueue(new ExtraBundleTask(extraClient, extraArgs));
                reply.writeNoException();
                return true;
            // Unknown codes write nothing to reply and return false, so the caller of onTransact
            // can treat them as unhandled.
            default:
                return false;
        }
    }
}
