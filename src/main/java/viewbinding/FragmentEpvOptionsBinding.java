/*
 * Inflates or binds the EPV options layout and resolves its twelve child views once. inflate
 * builds the view tree, then hands it to bind; bind looks each id up through find, which throws
 * when one is absent, and casts each view to its field type. The result cannot be changed
 * afterwards: every field is final and set only by the private constructor.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.EpvOptionButtons;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_epv_options: its root and the views the EPV amount options screen uses. */
public final class FragmentEpvOptionsBinding implements ViewBinding {
    /**
     * Private; callers reach it only through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout layoutGroup;
    @NonNull
    public final TextView lblValue;
    @NonNull
    public final TextView lblAvailableValue;
    @NonNull
    public final Button btnChangeValue;
    @NonNull
    public final EpvOptionButtons epvOptionButtons;
    @NonNull
    public final ProgressBar parcelProgress;
    @NonNull
    public final LinearLayout parcelLayoutGroup;
    @NonNull
    public final TextView lblInstallmentValue;
    @NonNull
    public final TextView lblInterest;
    @NonNull
    public final ButtonProgress buttonProgress;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private FragmentEpvOptionsBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull ProgressBar progress,
            @NonNull LinearLayout layoutGroup, @NonNull TextView lblValue, @NonNull TextView lblAvailableValue,
            @NonNull Button btnChangeValue, @NonNull EpvOptionButtons epvOptionButtons, @NonNull ProgressBar parcelProgress,
            @NonNull LinearLayout parcelLayoutGroup, @NonNull TextView lblInstallmentValue, @NonNull TextView lblInterest,
            @NonNull ButtonProgress buttonProgress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progress = progress;
        this.layoutGroup = layoutGroup;
        this.lblValue = lblValue;
        this.lblAvailableValue = lblAvailableValue;
        this.btnChangeValue = btnChangeValue;
        this.epvOptionButtons = epvOptionButtons;
        this.parcelProgress = parcelProgress;
        this.parcelLayoutGroup = parcelLayoutGroup;
        this.lblInstallmentValue = lblInstallmentValue;
        this.lblInterest = lblInterest;
        this.buttonProgress = buttonProgress;
    }

    /**
     * The covariant return gives callers the LinearLayout type without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpvOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, not the
        // parent; it is attached by hand below.
        View root = inflater.inflate(R.layout.fragment_epv_options, parent, false);
        // attachToParent true needs a non-null parent; with null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpvOptionsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout and each found view must match its cast, or a
        // ClassCastException is thrown; arguments are resolved left to right, so the first absent
        // id in that order is the one reported.
        return new FragmentEpvOptionsBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (ProgressBar) find(rootView, R.id.progress),
                (LinearLayout) find(rootView, R.id.layout_group),
                (TextView) find(rootView, R.id.lbl_value),
                (TextView) find(rootView, R.id.lbl_available_value),
                (Button) find(rootView, R.id.btn_change_value),
                (EpvOptionButtons) find(rootView, R.id.epv_option_buttons),
                (ProgressBar) find(rootView, R.id.parcel_progress),
                (LinearLayout) find(rootView, R.id.parcel_layout_group),
                (TextView) find(rootView, R.id.lbl_installment_value),
                (TextView) find(rootView, R.id.lbl_interest),
                (ButtonProgress) find(rootView, R.id.buttonProgress));
    }

    private static View find(View rootView, int id) {
        // Searches the views below the root and returns null when none has the id.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message names the id by its resource name, such as package:id/lbl_value, rather
            // than by the raw number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
