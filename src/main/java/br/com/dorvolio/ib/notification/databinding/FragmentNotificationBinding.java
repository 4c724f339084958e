/*
 * Inflates the inbox layout and wraps each of its four included sections in a Panel that holds the
 * section's root and its one control. The fragment switches between the empty, list, error and
 * loading panels through getRoot(), while the toolbar stays apart from them.
 */
package br.com.dorvolio.ib.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.settings.R;

/** View binding of fragment_notification: the inbox list and its empty, error and loading panels. */
public final class FragmentNotificationBinding implements ViewBinding {
    /** A panel of the screen; root is what the fragment shows or hides. */
    public static class Panel {
        @NonNull public final ConstraintLayout root;

        /**
         * This constructor is package-private, so panels are built only by this binding. The cast
         * fails if a section's root is not a ConstraintLayout.
         */
        Panel(@NonNull View root) {
            this.root = (ConstraintLayout) root;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return root;
        }
    }

    public static final class EmptyPanel extends Panel {
        @NonNull public final AppCompatButton backToTopButton;

        EmptyPanel(@NonNull View root) {
            super(root);
            // The lookup runs inside this panel's own subtree, so a view with the same id in
            // another section is never picked up.
            backToTopButton = root.findViewById(R.id.back_to_top_button);
        }
    }

    public static final class ListPanel extends Panel {
        @NonNull public final RecyclerView recyclerview;

        ListPanel(@NonNull View root) {
            super(root);
            recyclerview = root.findViewById(R.id.recyclerview);
        }
    }

    public static final class ErrorPanel extends Panel {
        @NonNull public final AppCompatButton buttonRetry;

        ErrorPanel(@NonNull View root) {
            super(root);
            buttonRetry = root.findViewById(R.id.button_retry);
        }
    }

    @NonNull private final ConstraintLayout rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final EmptyPanel layoutEmpty;
    @NonNull public final ListPanel layoutNotifications;
    @NonNull public final ErrorPanel layoutError;
    /**
     * The loading section has no control, so it is a plain Panel.
     */
    @NonNull public final Panel layoutLoading;

    private FragmentNotificationBinding(@NonNull View rootView) {
        // This cast requires the layout's top view to be a ConstraintLayout.
        this.rootView = (ConstraintLayout) rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.layoutEmpty = new EmptyPanel(rootView.findViewById(R.id.layout_empty));
        this.layoutNotifications = new ListPanel(rootView.findViewById(R.id.layout_notifications));
        this.layoutError = new ErrorPanel(rootView.findViewById(R.id.layout_error));
        this.layoutLoading = new Panel(rootView.findViewById(R.id.layout_loading));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated against parent so that its layout params resolve, but it is not
        // attached, so inflate returns the new root rather than parent.
        View root = inflater.inflate(R.layout.fragment_notification, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this line throws.
            parent.addView(root);
        }
        return new FragmentNotificationBinding(root);
    }
}
