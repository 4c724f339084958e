/*
 * Holds fixed references to a button, a surface view, an image view and a nested frame binding,
 * and the constructor sets all four once. No root is stored. getRoot derives it from the button's
 * parent on every call.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ui.binding.FrameBinding;

public final class CameraPreviewBinding implements ViewBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameBinding includedLayout;

    public CameraPreviewBinding(@NonNull Button button,
                                @NonNull SurfaceView surfaceView,
                                @NonNull ImageView imageView,
                                @NonNull FrameBinding includedLayout
    ) {
        this.button = button;
        this.surfaceView = surfaceView;
        this.imageView = imageView;
        this.includedLayout = includedLayout;
    }

    /** The layout root: the parent of button, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The parent is read at call time, so the button must already sit inside a View parent.
        // Only the button's immediate parent is returned, one level up.
        return (View) button.getParent();
    }
}
