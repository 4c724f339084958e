/*
 * Holds the statement row's views as the caller passes them. getRoot returns the ConstraintLayout
 * that holds the icon, spacer and the three texts.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_statement: one operation of the investment statement. */
public final class StatementRowBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView statementRowIcon;
    @NonNull public final View statementRowSpacer;
    @NonNull public final TextView statementRowTitle;
    @NonNull public final TextView statementRowValue;
    @NonNull public final TextView statementText;

    /**
     * The three TextViews share one type, so argument order decides which text lands in title,
     * value or description. A swap still compiles.
     */
    public StatementRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView statementRowIcon,
            @NonNull View statementRowSpacer, @NonNull TextView statementRowTitle, @NonNull TextView statementRowValue,
            @NonNull TextView statementText) {
        this.rootView = rootView;
        this.statementRowIcon = statementRowIcon;
        this.statementRowSpacer = statementRowSpacer;
        this.statementRowTitle = statementRowTitle;
        this.statementRowValue = statementRowValue;
        this.statementText = statementText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the row's ConstraintLayout exactly as it was passed. No lookup runs here.
        return rootView;
    }
}
