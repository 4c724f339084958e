/*
 * Builds a binding for a camera screen from a ConstraintLayout root. inflate creates the view tree
 * and hands it to bind. bind looks up the entry button, the back image, the camera SurfaceView and
 * the progress view, and stops at the first one that is missing. The progress view is wrapped as a
 * ViewBinding lambda, and the public constructor takes views already found, so it skips every
 * check bind makes.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.legacy.R;

/** View binding of res/layout/billet_scan_fragment.xml. */
public final class BilletScanFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonBilletEntry;

    @NonNull
    public final ImageView imageViewBackBillet;

    @NonNull
    public final SurfaceView cameraPreview;

    @NonNull
    public final ViewBinding progress;

    public BilletScanFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBilletEntry, @NonNull ImageView imageViewBackBillet, @NonNull SurfaceView cameraPreview, @NonNull ViewBinding progress) {
        this.rootView = rootView;
        this.buttonBilletEntry = buttonBilletEntry;
        this.imageViewBackBillet = imageViewBackBillet;
        this.cameraPreview = cameraPreview;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BilletScanFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets LayoutParams that match it. Attaching is done
        // by hand below, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.billet_scan_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BilletScanFragmentBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants. Each null result throws at once,
        // naming the id through getResourceName. If both the button and the preview were missing,
        // only the button would be reported.
        Button buttonBilletEntry = ViewBindings.findChildViewById(rootView, R.id.buttonBilletEntry);
        if (buttonBilletEntry == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonBilletEntry));
        ImageView imageViewBackBillet = ViewBindings.findChildViewById(rootView, R.id.imageViewBackBillet);
        if (imageViewBackBillet == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewBackBillet));
        SurfaceView cameraPreview = ViewBindings.findChildViewById(rootView, R.id.cameraPreview);
        if (cameraPreview == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cameraPreview));
        View progressRoot = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progressRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
        // progressRoot is a local that is never reassigned, so the lambda can capture it. The
        // lambda is the whole ViewBinding, since getRoot is its single abstract method.
        ViewBinding progress = () -> progressRoot;
        return new BilletScanFragmentBinding((ConstraintLayout) rootView, buttonBilletEntry, imageViewBackBillet, cameraPreview, progress);
    }
}
