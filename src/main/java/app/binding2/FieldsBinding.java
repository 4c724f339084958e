package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps no root view; it only exposes the form's edit texts and TextInputLayouts. Nothing here
 * ties an input to a particular layout.
 */
public final class FieldsBinding implements ViewBinding {
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextInputLayout firstLayout;
    @NonNull
    public final TextInputLayout secondLayout;
    @NonNull
    public final TextInputLayout thirdLayout;
    @NonNull
    public final TextInputLayout fourthLayout;
    @NonNull
    public final TextInputLayout fifthLayout;
    @NonNull
    public final TextInputEditText sixthInput;
    @NonNull
    public final TextInputEditText seventhInput;
    @NonNull
    public final TextInputEditText eighthInput;

    /**
     * Order is two edit texts, five layouts, then three edit texts. Neighbours of the same type
     * compile when swapped, so callers must keep this sequence.
     */
    public FieldsBinding(@NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput, @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout, @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout, @NonNull TextInputLayout fifthLayout, @NonNull TextInputEditText sixthInput, @NonNull TextInputEditText seventhInput, @NonNull TextInputEditText eighthInput1) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput1;
    }

  @Override
  @NonNull
  public View getRoot() {
    return (View) firstInput.getParent();
  }
}
