package app.binding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.AddressFormBinding;

import app.databinding.ErrorStateBinding;

import app.databinding.ShimmerImageBinding;

import androidx.viewbinding.ViewBinding;

/**
 * Groups the submit button, toolbar and included sub-bindings of one layout; all fields are final
 * and set once.
 */
public final class ActionBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AddressFormBinding listView;
    /**
     * Form inputs and layouts are reached through FieldsBinding, not through separate fields here.
     */
    @NonNull
    public final FieldsBinding formBinding;
    @NonNull
    public final ErrorStateBinding headerBinding;
    @NonNull
    public final ShimmerImageBinding inputBinding;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Several parameters share a type, so a swapped argument still compiles; callers must keep
     * this order.
     */
    public ActionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton submitButton, @NonNull ConstraintLayout listView1, @NonNull AddressFormBinding listView, @NonNull FieldsBinding formBinding, @NonNull ErrorStateBinding headerBinding, @NonNull ShimmerImageBinding inputBinding, @NonNull DefaultToolbar toolbar) {
        this.rootView = listView1;
        this.submitButton = submitButton;
        this.listView = listView;
        this.formBinding = formBinding;
        this.headerBinding = headerBinding;
        this.inputBinding = inputBinding;
        this.toolbar = toolbar;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
