/*
 * Inflates a screen layout and binds it in one step. inflate builds the view tree, then find
 * locates each included block by ID and hands it to that block's own bind method. A missing view
 * at any level therefore fails inflation with a NullPointerException naming its ID. The result
 * keeps the root, three nested bindings and the toolbar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.melterel.R;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorStateBinding layoutError;

  @NonNull
  public final ShimmerImageBinding layoutLoading;

  @NonNull
  public final LayoutGalleZaBinding layoutGalleZa;

  @NonNull
  public final DefaultToolbar toolbar;

  public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorStateBinding layoutError,
      @NonNull ShimmerImageBinding layoutLoading,
      @NonNull LayoutGalleZaBinding layoutGalleZa, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutGalleZa = layoutGalleZa;
    this.toolbar = toolbar;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The vehicle debts screen (res/layout/fragment_galle_za.xml) and its includes. */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params without adding
    // the view; it is added on the next line only when requested, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_galle_za, parent, false);
    if (attachToParent) parent.addView(root);
    // Arguments run left to right, so the error block is checked first, then the shimmer, the
    // content block and the toolbar; the first failure is the one reported.
    return new MainScreenBinding((ConstraintLayout) root, ErrorStateBinding.bind(find(root, R.id.layout_error)),
        ShimmerImageBinding.bind(find(root, R.id.shimmer)), LayoutGalleZaBinding.bind(find(root, R.id.layout_galle_za)), find(root, R.id.toolbar));
  }

  /**
   * Generic so each call site gets the type it expects. The cast is unchecked, so a view of the
   * wrong class throws ClassCastException where the result is used, not inside find. The search
   * covers root's children and their descendants, not root itself.
   */
  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    return (T) view;
  }
}
