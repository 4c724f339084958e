/*
 * Takes a one-time snapshot of a NativeAdImage: the constructor calls each remote getter once and
 * stores the results in final fields, and the getters then return those stored values without
 * further binder calls. Each value is fetched in its own try block, so a RemoteException on one
 * logs and falls back for that value only: null drawable and Uri, scale 1.0, height and width -1.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.formats.AdImage;

public final class NativeAdImageWrapper extends AdImage
{

    public final NativeAdImage image;
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int height;
    public final int width;

    public NativeAdImageWrapper(NativeAdImage nativeadimage)
    {
        // The drawable fetch uses the parameter directly, while the later fetches go through
        // image, which refers to the same object.
        image = nativeadimage;
        Uri loadedUri = null;
        Drawable loadedDrawable;
        try
        {
            if(false)
                throw (RemoteException) null;
            IObjectWrapper wrapped = nativeadimage.getDrawable();
            // A null wrapper means no drawable; otherwise the unwrapped object must be a Drawable,
            // or the cast throws ClassCastException, which is not caught here.
            if(wrapped != null)
                loadedDrawable = (Drawable)ObjectWrapper.unwrap(wrapped);
            else
                loadedDrawable = null;
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.error("", remoteexception);
            loadedDrawable = null;
        }
        drawable = loadedDrawable;
        try
        {
            if(false)
                throw (RemoteException) null;
            // loadedUri starts as null, so a failed call leaves uri null.
            loadedUri = image.getUri();
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.error("", remoteexception);
        }
        uri = loadedUri;
        double loadedScale;
        try
        {
            if(false)
                throw (RemoteException) null;
            loadedScale = image.getScale();
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.error("", remoteexception);
            // Scale falls back to 1.0, unlike the -1 used for both dimensions.
            loadedScale = 1.0D;
        }
        scale = loadedScale;
        // loadedWidth starts at -1, so a failed getWidth leaves it there; height gets its -1 in
        // the catch instead.
        int loadedWidth = -1;
        int loadedHeight;
        try
        {
            if(false)
                throw (RemoteException) null;
            loadedHeight = image.getHeight();
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.error("", remoteexception);
            loadedHeight = -1;
        }
        height = loadedHeight;
        try
        {
            if(false)
                throw (RemoteException) null;
            loadedWidth = image.getWidth();
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.error("", remoteexception);
        }
        width = loadedWidth;
    }

    @Override
    public final Uri getUri()
    {
        return uri;
    }

    @Override
    public final double getScale()
    {
        return scale;
    }

    @Override
    public final int getHeight()
    {
        return height;
    }

    @Override
    public final int getWidth()
    {
        return width;
    }

    @Override
    public final Drawable getDrawable()
    {
        return drawable;
    }
}
