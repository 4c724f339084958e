/*
 * Inflates the receipt layout with no parent and keeps its root and the frame found under
 * containerFrameLayout. getRoot returns that inflated root.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.legacy.R;

/** View binding of activity_receipt: the frame that holds the statement entry's receipt. */
public final class ActivityReceiptBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final FrameLayout containerFrameLayout;

    private ActivityReceiptBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.containerFrameLayout = rootView.findViewById(R.id.containerFrameLayout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root, not
        // attached to anything.
        return new ActivityReceiptBinding(inflater.inflate(R.layout.activity_receipt, null, false));
    }
}
