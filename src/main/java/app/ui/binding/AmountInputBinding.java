/*
 * Holds direct references to one layout's views as ViewBinding fields: an icon, a ButtonProgress
 * submit button, a title, and a Material text field with its TextInputLayout. Callers build it
 * from views they have already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class AmountInputBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    public AmountInputBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextView textView,
            @NonNull TextInputEditText textInputEditText,
            @NonNull TextInputLayout textInputLayout) {
        icon = imageView;
        submitButton = buttonProgress;
        title = textView;
        input = textInputEditText;
        inputLayout = textInputLayout;
    }

    /** The layout root: the parent of icon, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) icon.getParent();
    }
}
