/*
 * Builds the views of one onboarding page, either by inflating the layout or by binding an
 * existing view. Both paths end in bind, which resolves the four children through find. As a
 * result, a binding exists only when every view is present, and a missing id fails at once instead
 * of later.
 */
package br.com.dorvolio.ib.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.onboarding.R;

/** Binds R.layout.fragment_onboarding_page: its root and the views the fragment uses. */
public final class FragmentOnboardingPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textTitle;

    /**
     * The constructor receives views that are already resolved and checked, so it only stores
     * them.
     */
    private FragmentOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBackground, @NonNull ImageView imgLogo, @NonNull TextView textDescription, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imgBackground = imgBackground;
        this.imgLogo = imgLogo;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
        // With attachToParent true, parent must be non-null. The root is added after inflation, so
        // inflate returns the page itself rather than parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingPageBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout. The children are resolved in argument order, so the
        // first missing id, starting with img_background, is the one reported.
        return new FragmentOnboardingPageBinding((LinearLayout) rootView,
                (ImageView) find(rootView, R.id.img_background),
                (ImageView) find(rootView, R.id.img_logo),
                (TextView) find(rootView, R.id.text_description),
                (TextView) find(rootView, R.id.text_title));
    }

    private static View find(View rootView, int id) {
        // ViewBindings.findChildViewById searches the children of rootView but never matches
        // rootView itself.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message names the full resource, for example one ending in id/img_logo, so the
            // missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
