package settingsbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ButtonBinding;

/**
 * Composes the header and both sections as nested bindings, so their views are reached through
 * those objects. The root is not stored.
 */
public final class ServiceFormBinding implements k5.a_2 {
    @NonNull
    public final ButtonBinding headerView;
    @NonNull
    public final EmptyRootBinding firstSection;
    @NonNull
    public final ScrollListButtonBinding secondSection;

    @NonNull
    public final DefaultToolbar toolbar;

    public ServiceFormBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonBinding headerView,
          @NonNull EmptyRootBinding firstSection,
          @NonNull ScrollListButtonBinding secondSection,
          @NonNull DefaultToolbar toolbar) {
        this.headerView = headerView;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.toolbar = toolbar;
    }

}
