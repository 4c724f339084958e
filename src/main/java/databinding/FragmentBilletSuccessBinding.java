/*
 * Ties the views of the billet success layout to typed fields so the fragment can reach them
 * without repeated lookups. inflate builds the view tree and hands its root to bind, which looks
 * up the seven child views by id and stops at the first one that is absent. bind then passes the
 * views and the root to the constructor. getRoot returns the root ConstraintLayout for the host to
 * place on screen; the instance holds references only and does no work of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.legacy.R;

/** View binding of res/layout/fragment_billet_success.xml. */
public final class FragmentBilletSuccessBinding implements ViewBinding {
    /**
     * The root given to bind, cast to ConstraintLayout; it stays private and is reached only
     * through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    public final TextView textViewConfirmationTime;

    @NonNull
    public final TextView textViewBilletDestination;

    @NonNull
    public final TextView textViewBilletValue;

    @NonNull
    public final TextView textViewDueDate;

    /**
     * A ButtonProgress custom view rather than a plain Button, unlike buttonBilletReturn below.
     */
    @NonNull
    public final ButtonProgress buttonGenerateReceipt;

    @NonNull
    public final Button buttonBilletReturn;

    /**
     * Public, so code other than bind can build an instance from views it already holds; nothing
     * is checked here, so passing non-null views is the caller's duty.
     */
    public FragmentBilletSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull TextView textViewConfirmationTime, @NonNull TextView textViewBilletDestination, @NonNull TextView textViewBilletValue, @NonNull TextView textViewDueDate, @NonNull ButtonProgress buttonGenerateReceipt, @NonNull Button buttonBilletReturn) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.textViewConfirmationTime = textViewConfirmationTime;
        this.textViewBilletDestination = textViewBilletDestination;
        this.textViewBilletValue = textViewBilletValue;
        this.textViewDueDate = textViewDueDate;
        this.buttonGenerateReceipt = buttonGenerateReceipt;
        this.buttonBilletReturn = buttonBilletReturn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBilletSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params for the root, and
        // attaching is then done by hand, so the same root reaches bind either way.
        View root = inflater.inflate(R.layout.fragment_billet_success, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBilletSuccessBinding bind(@NonNull View rootView) {
        // Each lookup has its own check, so the first absent id in this order (toolbar first,
        // buttonBilletReturn last) ends bind with a NullPointerException naming that id's
        // resource, and later ids are not looked up.
        DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        TextView textViewConfirmationTime = ViewBindings.findChildViewById(rootView, R.id.textViewConfirmationTime);
        if (textViewConfirmationTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewConfirmationTime));
        TextView textViewBilletDestination = ViewBindings.findChildViewById(rootView, R.id.textViewBilletDestination);
        if (textViewBilletDestination == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewBilletDestination));
        TextView textViewBilletValue = ViewBindings.findChildViewById(rootView, R.id.textViewBilletValue);
        if (textViewBilletValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewBilletValue));
        TextView textViewDueDate = ViewBindings.findChildViewById(rootView, R.id.textViewDueDate);
        if (textViewDueDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewDueDate));
        ButtonProgress buttonGenerateReceipt = ViewBindings.findChildViewById(rootView, R.id.buttonGenerateReceipt);
        if (buttonGenerateReceipt == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonGenerateReceipt));
        Button buttonBilletReturn = ViewBindings.findChildViewById(rootView, R.id.buttonBilletReturn);
        if (buttonBilletReturn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonBilletReturn));
        // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here, after all seven views were found.
        return new FragmentBilletSuccessBinding((ConstraintLayout) rootView, toolbar, textViewConfirmationTime, textViewBilletDestination, textViewBilletValue, textViewDueDate, buttonGenerateReceipt, buttonBilletReturn);
    }
}
