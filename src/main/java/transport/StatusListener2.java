/*
 * Extends the datatransport WorkScheduler with result and error callbacks that take a transport
 * context and an attempt number.
 */
package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public interface StatusListener2 extends WorkScheduler {

    void notifyResult(TransportContext capturedImage, int attempt, boolean keep);

    void notifyError(TransportContext capturedImage, int attempt);
}
