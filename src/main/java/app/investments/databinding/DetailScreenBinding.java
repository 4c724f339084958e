/*
 * Holds references to a detail screen: a ConstraintLayout root, a progress button, eight numbered
 * labels, a title, a subtitle and a toolbar. The constructor only stores what it receives; finding
 * each view in the layout is left to the caller.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress button;

    @NonNull
    public final AppCompatTextView label1;

    @NonNull
    public final AppCompatTextView label2;

    @NonNull
    public final AppCompatTextView label3;

    @NonNull
    public final AppCompatTextView label4;

    @NonNull
    public final AppCompatTextView label5;

    @NonNull
    public final AppCompatTextView label6;

    @NonNull
    public final AppCompatTextView label7;

    @NonNull
    public final AppCompatTextView label8;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Views are taken by position. The eight labels share one type and subtitleText comes before
     * titleText, so swapped arguments compile and bind the wrong view.
     */
    public DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull ButtonProgress button,
            @NonNull AppCompatTextView label1,
            @NonNull AppCompatTextView label2,
            @NonNull AppCompatTextView label3,
            @NonNull AppCompatTextView label4,
            @NonNull AppCompatTextView label5,
            @NonNull AppCompatTextView label6,
            @NonNull AppCompatTextView label7,
            @NonNull AppCompatTextView label8,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText,
            @NonNull DefaultToolbar toolbar) {
        this.rootView = root;
        this.button = button;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
