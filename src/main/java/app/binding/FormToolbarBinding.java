/*
 * Holds fixed references to a progress button, a plain button, a title text, an edit text and a
 * toolbar, and the constructor assigns all five once. No root field is kept. getRoot returns
 * whatever view currently holds the progress button.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class FormToolbarBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The argument order is fixed. A constraint layout comes first, then the five views in the
     * same order as the assignments below.
     */
    public FormToolbarBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ButtonProgress progressButton,
                              @NonNull Button button,
                              @NonNull TextView titleText,
                              @NonNull EditText inputField,
                              @NonNull DefaultToolbar toolbar) {
        this.progressButton = progressButton;
        this.button = button;
        this.titleText = titleText;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // progressButton must be attached under a View parent when this is called. The parent is
        // read fresh each time.
        return (View) progressButton.getParent();
    }
}
