/*
 * Wraps an inflated onboarding screen and looks up the pager, its dots indicator and the two
 * buttons once, so that callers can reach them as fields. bind is the only way to get an instance,
 * because the constructor is private.
 */
package br.com.dorvolio.ib.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import br.com.dorvolio.ib.onboarding.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of fragment_onboarding: the page carousel, its dots and the two ways on. */
public final class FragmentOnboardingBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final DotsIndicator dotsIndicator;
    @NonNull public final Button buttonAccessAccount;
    @NonNull public final Button buttonFirstAccess;

    private FragmentOnboardingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each findViewById searches the whole tree under rootView. Its result is stored without a
        // null check.
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.dotsIndicator = rootView.findViewById(R.id.dots_indicator);
        this.buttonAccessAccount = rootView.findViewById(R.id.button_access_account);
        this.buttonFirstAccess = rootView.findViewById(R.id.button_first_access);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // Every call creates a new binding and repeats the four lookups.
        return new FragmentOnboardingBinding(rootView);
    }
}
