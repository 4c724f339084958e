/*
 * Marker binder interface for ad load callbacks; it declares no methods itself.
 */
package ads.client;

import android.os.IInterface;

public interface AdLoadCallback extends IInterface {
}
