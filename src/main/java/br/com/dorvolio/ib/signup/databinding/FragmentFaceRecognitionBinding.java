/*
 * Holds the face recognition screen's LinearLayout root and its take-photo MaterialButton. inflate
 * builds the tree and calls bind, and bind can also wrap an existing tree. Either way, find
 * resolves button_take_photo, so a layout without that id fails while the binding is being made.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.button.MaterialButton;

/** Binds R.layout.fragment_face_recognition: its root and the views the fragment uses. */
public final class FragmentFaceRecognitionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton buttonTakePhoto;

    /**
     * Private, so the button field is assigned only after its lookup in bind has succeeded.
     */
    private FragmentFaceRecognitionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonTakePhoto) {
        this.rootView = rootView;
        this.buttonTakePhoto = buttonTakePhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params without receiving it; adding it happens below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_face_recognition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFaceRecognitionBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout, and find throws if
        // button_take_photo is absent.
        return new FragmentFaceRecognitionBinding((LinearLayout) rootView,
                (MaterialButton) find(rootView, R.id.button_take_photo));
    }

    /**
     * A null search result becomes a NullPointerException that names the missing id.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
