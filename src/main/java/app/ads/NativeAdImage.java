/*
 * Interface for a native ad image reached across a binder, giving its scale, width, height, source
 * Uri and a wrapped drawable.
 */
package app.ads;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdImage
    extends IInterface
{

    public abstract double getScale();

    public abstract int getWidth();

    public abstract Uri getUri();

    public abstract int getHeight();

    public abstract IObjectWrapper getDrawable();
}
