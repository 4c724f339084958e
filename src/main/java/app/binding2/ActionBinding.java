/*
 * Binds the card registration screen: inflate expands the layout, looks up each required child by
 * id through find, binds the four included layouts through their own binding classes, and hands
 * every view to the constructor. find throws as soon as an id is absent, so a returned
 * ActionBinding always holds all eight views. getRoot gives back the inflated ConstraintLayout.
 */
package app.binding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import app.ui.binding.AddressFormBinding;
import br.com.dorvolio.ib.credit_card.R;

import app.databinding.ErrorStateBinding;

import app.databinding.ShimmerImageBinding;

import androidx.viewbinding.ViewBinding;

public final class ActionBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton buttonSave;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout constraintRegisterCreditCard;
    @NonNull
    public final AddressFormBinding layoutAddAddress;
    @NonNull
    public final FieldsBinding layoutAddCreditCard;
    @NonNull
    public final ErrorStateBinding layoutError;
    @NonNull
    public final ShimmerImageBinding layoutLoading;
    @NonNull
    public final DefaultToolbar toolbar;

    public ActionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonSave, @NonNull ConstraintLayout listView1, @NonNull AddressFormBinding layoutAddAddress, @NonNull FieldsBinding layoutAddCreditCard, @NonNull ErrorStateBinding layoutError, @NonNull ShimmerImageBinding layoutLoading, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        // The constructor parameter listView1 receives the view found under
        // R.id.constraintRegisterCreditCard.
        this.constraintRegisterCreditCard = listView1;
        this.buttonSave = buttonSave;
        this.layoutAddAddress = layoutAddAddress;
        this.layoutAddCreditCard = layoutAddCreditCard;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.toolbar = toolbar;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /** The card registration screen (res/layout/fragment_register_credit_card.xml) and its includes. */
    @NonNull
    public static ActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the new root itself while still using parent
        // for layout params; attaching is done by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_register_credit_card, parent, false);
        if (attachToParent) parent.addView(root);
        // Arguments are evaluated left to right, so the first missing id in this order is the one
        // reported. Each include's view is passed to that class's bind.
        return new ActionBinding((ConstraintLayout) root, find(root, R.id.buttonSave), find(root, R.id.constraintRegisterCreditCard),
                AddressFormBinding.bind(find(root, R.id.layoutAddAddress)), FieldsBinding.bind(find(root, R.id.layoutAddCreditCard)),
                ErrorStateBinding.bind(find(root, R.id.layoutError)), ShimmerImageBinding.bind(find(root, R.id.layoutLoading)), find(root, R.id.toolbar));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        // findChildViewById returns null when no child has the id; find turns that into an
        // exception and casts the match to whatever type the caller expects, so a wrong type fails
        // with ClassCastException at the call site.
        View view = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) view;
    }
}
