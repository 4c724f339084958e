/*
 * A masked input listener for a TextInputEditText that formats entered text against a fixed mask
 * of four bracketed digit groups joined by dots. It stops any exception from the mask pass from
 * escaping afterTextChanged.
 */
package app.form;

import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class RetryingTextWatcher extends com.redmadrobot.inputmask.MaskedTextChangedListener {
    public final TextInputEditText editText;

    @Override
    public final void afterTextChanged(@Nullable Editable s) {
        try {
            super.afterTextChanged(s);
        } catch (Exception e) {
            // On failure it registers itself again as the text and focus listener instead of
            // rethrowing, so the error never reaches the text view.
            this.editText.addTextChangedListener(this);
            this.editText.setOnFocusChangeListener(this);
        }

    }

    public RetryingTextWatcher(TextInputEditText editText, ArrayList list) {
        super("[0000].[0000].[0000].[0000]", list, com.redmadrobot.inputmask.helper.AffinityCalculationStrategy.CAPACITY, true, editText, null, null);
        this.editText = editText;
    }
}
