/*
 * Gives the EPV data screen fourteen views below a LinearLayout root: a toolbar, a progress bar,
 * four input pairs for birth date, phone, email and income, a checkbox, a disclaimer and the
 * continue button. inflate creates the tree and calls bind, which runs every id through find
 * before the private constructor stores the results. Each input is bound twice: as its
 * TextInputLayout, for hints and errors, and as the TextInputEditText inside it, for the text. A
 * layout missing any of these ids makes binding throw right away.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_epv_info: its root and the views the EPV data screen uses. */
public final class FragmentEpvInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout layoutGroup;
    /**
     * The birthDateLayout and birthDateText ids are camel case, while the other inputs use
     * snake-case ids such as phone_layout and phone_text.
     */
    @NonNull
    public final TextInputLayout birthDateLayout;
    @NonNull
    public final TextInputEditText birthDateText;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputEditText phoneText;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText emailText;
    /**
     * The wrapper for the income field; the text itself is read from incomeText.
     */
    @NonNull
    public final TextInputLayout incomeLayout;
    @NonNull
    public final TextInputEditText incomeText;
    /**
     * Bound from R.id.checkbox_6_digits, the same id that the EPV password layout uses for its
     * checkbox.
     */
    @NonNull
    public final CheckBox checkbox6Digits;
    @NonNull
    public final TextView termsDisclaimer;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    /**
     * Private, so each of the fourteen fields is set only from bind, after its lookup has
     * succeeded.
     */
    private FragmentEpvInfoBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull ProgressBar progress, @NonNull LinearLayout layoutGroup, @NonNull TextInputLayout birthDateLayout, @NonNull TextInputEditText birthDateText, @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneText, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailText, @NonNull TextInputLayout incomeLayout, @NonNull TextInputEditText incomeText, @NonNull CheckBox checkbox6Digits, @NonNull TextView termsDisclaimer, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progress = progress;
        this.layoutGroup = layoutGroup;
        this.birthDateLayout = birthDateLayout;
        this.birthDateText = birthDateText;
        this.phoneLayout = phoneLayout;
        this.phoneText = phoneText;
        this.emailLayout = emailLayout;
        this.emailText = emailText;
        this.incomeLayout = incomeLayout;
        this.incomeText = incomeText;
        this.checkbox6Digits = checkbox6Digits;
        this.termsDisclaimer = termsDisclaimer;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpvInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params, but attaching happens only in the branch
        // below, and that branch needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_epv_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpvInfoBinding bind(@NonNull View rootView) {
        // The fourteen lookups run in argument order, and the first missing id ends binding with
        // its resource name; the root must be a LinearLayout or the cast throws
        // ClassCastException.
        return new FragmentEpvInfoBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (ProgressBar) find(rootView, R.id.progress),
                (LinearLayout) find(rootView, R.id.layout_group),
                (TextInputLayout) find(rootView, R.id.birthDateLayout),
                (TextInputEditText) find(rootView, R.id.birthDateText),
                (TextInputLayout) find(rootView, R.id.phone_layout),
                (TextInputEditText) find(rootView, R.id.phone_text),
                (TextInputLayout) find(rootView, R.id.email_layout),
                (TextInputEditText) find(rootView, R.id.email_text),
                (TextInputLayout) find(rootView, R.id.income_layout),
                (TextInputEditText) find(rootView, R.id.income_text),
                (CheckBox) find(rootView, R.id.checkbox_6_digits),
                (TextView) find(rootView, R.id.terms_disclaimer),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * Turns a failed search below the root into a NullPointerException that carries the id's name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
