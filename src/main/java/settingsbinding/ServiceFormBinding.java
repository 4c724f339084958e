/*
 * View binding for a form screen that nests three child bindings (a header, an empty-root section
 * and a scroll section) beside a toolbar under a ConstraintLayout root. Each child binding keeps
 * its own views, so code reaches them through these fields.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ButtonBinding;

public final class ServiceFormBinding implements ViewBinding {
    @NonNull
    public final ButtonBinding headerView;
    /**
     * Its only view is its own root.
     */
    @NonNull
    public final EmptyRootBinding firstSection;
    /**
     * Its root is a NestedScrollView, not a ConstraintLayout.
     */
    @NonNull
    public final ScrollListButtonBinding secondSection;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    public ServiceFormBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonBinding headerView,
          @NonNull EmptyRootBinding firstSection,
          @NonNull ScrollListButtonBinding secondSection,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.toolbar = toolbar;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the outer root, not any nested section's root.
        return rootView;
    }
}
