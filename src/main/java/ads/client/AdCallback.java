/*
 * Marker binder interface for ad callbacks; it declares no methods itself.
 */
package ads.client;

import android.os.IInterface;

public interface AdCallback extends IInterface {
}
