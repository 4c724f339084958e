/*
 * Holds the views of a scrolling form screen: two ButtonProgress buttons, an AppCompatButton, a
 * MaterialCheckBox, a ProgressBar, a NestedScrollView, two TextViews, a Group, a DefaultToolbar
 * and a nested AddressFormBinding for the form content. All arrive already built, and getRoot
 * returns the stored ConstraintLayout root.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ButtonProgress primaryButton;

    @NonNull
    public final ButtonProgress secondaryButton;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * This field is a nested binding, not a view, so the content's own views are reached through
     * its fields.
     */
    @NonNull
    public final AddressFormBinding content;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references at
     * once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The nested binding arrives as the parameter named defaultCloseAction and is stored as
     * content. The two ButtonProgress arguments become primaryButton and secondaryButton, in that
     * order.
     */
    public ScrollFormBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ButtonProgress buttonProgress,
            @NonNull ButtonProgress buttonProgress2,
            @NonNull AppCompatButton appCompatButton,
            @NonNull MaterialCheckBox materialCheckBox,
            @NonNull AddressFormBinding defaultCloseAction,
            @NonNull ProgressBar progressBar,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull Group group,
            @NonNull DefaultToolbar defaultToolbar) {
        root = constraintLayout;
        primaryButton = buttonProgress;
        secondaryButton = buttonProgress2;
        actionButton = appCompatButton;
        checkBox = materialCheckBox;
        content = defaultCloseAction;
        progress = progressBar;
        scroll = nestedScrollView;
        titleText = textView;
        subtitleText = textView2;
        this.group = group;
        toolbar = defaultToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
