/*
 * Binds one onboarding page: a circle image and a ViewStub that stands in for content inflated
 * later. inflate creates the page from its layout and delegates to bind. bind requires both views
 * and throws NullPointerException naming the first absent one, then casts the root to
 * LinearLayout.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_keys_onboarding_page.xml. */
public final class FragmentKeysOnboardingPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCircle;

    /**
     * A ViewStub stays a placeholder until inflated; ViewStub.inflate then replaces it in the
     * hierarchy, so this field keeps pointing at the stub, not at the inflated content.
     */
    @NonNull
    public final ViewStub include;

    public FragmentKeysOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCircle, @NonNull ViewStub include) {
        this.rootView = rootView;
        this.imgCircle = imgCircle;
        this.include = include;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKeysOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the page root; attaching
        // happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_keys_onboarding_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKeysOnboardingPageBinding bind(@NonNull View rootView) {
        ImageView imgCircle = ViewBindings.findChildViewById(rootView, R.id.imgCircle);
        if (imgCircle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imgCircle));
        ViewStub include = ViewBindings.findChildViewById(rootView, R.id.include);
        if (include == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.include));
        return new FragmentKeysOnboardingPageBinding((LinearLayout) rootView, imgCircle, include);
    }
}
