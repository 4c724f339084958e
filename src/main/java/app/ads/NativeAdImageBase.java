package app.ads;

import android.os.IInterface;

/**
 * Marker interface extending IInterface; it declares no methods of its own.
 */
public interface NativeAdImageBase
    extends IInterface
{
}
