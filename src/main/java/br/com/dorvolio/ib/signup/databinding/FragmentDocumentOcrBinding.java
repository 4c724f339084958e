/*
 * Gives the document choice screen access to its two MaterialButtons, bound from button_cnh and
 * button_rg. inflate builds the LinearLayout tree and passes it to bind; bind can also wrap a tree
 * that already exists. Each id goes through find, so a missing button surfaces as an exception
 * while the binding is being made.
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

/** Binds R.layout.fragment_document_ocr: its root and the views the fragment uses. */
public final class FragmentDocumentOcrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton buttonCnh;
    @NonNull
    public final MaterialButton buttonRg;

    /**
     * Private, so only bind creates instances, after both lookups have succeeded.
     */
    private FragmentDocumentOcrBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonCnh, @NonNull MaterialButton buttonRg) {
        this.rootView = rootView;
        this.buttonCnh = buttonCnh;
        this.buttonRg = buttonRg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDocumentOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; a null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_document_ocr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDocumentOcrBinding bind(@NonNull View rootView) {
        // button_cnh is looked up before button_rg, so if both are missing, the error names
        // button_cnh.
        return new FragmentDocumentOcrBinding((LinearLayout) rootView,
                (MaterialButton) find(rootView, R.id.button_cnh),
                (MaterialButton) find(rootView, R.id.button_rg));
    }

    /**
     * Converts a null lookup result into a NullPointerException that carries the id's resource
     * name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
