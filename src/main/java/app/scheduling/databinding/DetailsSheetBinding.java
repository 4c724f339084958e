/*
 * View binding for a receipt screen built from an error view, a loading view and a details sheet.
 * inflate first inflates the layout and finds the sheet, then looks up seven of the sheet's
 * children inside it and builds a ReceiptListBinding from them. It wraps that binding together
 * with bindings for the error and loading views, and getRoot returns the inflated root.
 */
package app.scheduling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ErrorViewBinding;
import br.com.dorvolio.ib.scheduling.R;

/**
 * Groups one screen's layoutError, layoutLoading and detailsSheet child bindings. Each is final and must not be
 * null.
 */
public final class DetailsSheetBinding implements ViewBinding {
  @NonNull
  public final ErrorViewBinding layoutError;

  @NonNull
  public final EmptyStateBinding layoutLoading;

  @NonNull
  public final ReceiptListBinding detailsSheet;

  @NonNull
    private final ConstraintLayout rootView;

    public DetailsSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorViewBinding layoutError,
      @NonNull EmptyStateBinding layoutLoading, @NonNull ReceiptListBinding detailsSheet) {
        this.rootView = rootView;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.detailsSheet = detailsSheet;
  }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

  /** Inflates the schedule receipt screen (layout fragment_scheduling_receipt) and binds its views by id. */
  @NonNull
  public static DetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false still lets the parent supply layout params. The
    // view is added by hand below only when attachToParent is true and a parent exists, so
    // inflate(inflater, null, true) returns an unattached root.
    View root = inflater.inflate(R.layout.fragment_scheduling_receipt, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Children are searched inside this view, not the whole root. If details_sheet is absent, the
    // first sheet.findViewById call throws NullPointerException, and any view of another type
    // fails its cast.
    View sheet = root.findViewById(R.id.details_sheet);
    ReceiptListBinding detailsSheet = new ReceiptListBinding((ConstraintLayout) sheet,
        (AppCompatImageView) sheet.findViewById(R.id.share_receipt_button),
        (NestedScrollView) sheet.findViewById(R.id.print_receipt),
        (RecyclerView) sheet.findViewById(R.id.payer_recycler_view),
        (ConstraintLayout) sheet.findViewById(R.id.layout_scheduling_receipt_details),
        (RecyclerView) sheet.findViewById(R.id.recipient_recycler_view),
        (AppCompatImageView) sheet.findViewById(R.id.close_receipt_button),
        (ConstraintLayout) sheet.findViewById(R.id.footer_layout));
    return new DetailsSheetBinding((ConstraintLayout) root,
        ErrorViewBinding.bind(root.findViewById(R.id.layout_error)),
        new EmptyStateBinding((ConstraintLayout) root.findViewById(R.id.layout_loading)), detailsSheet);
  }
}
