/*
 * Inflates the bank statement layout without a parent and binds its frame and a progress view. The
 * progress entry is a ViewBinding built from a lambda, which works because getRoot is
 * ViewBinding's single abstract method. The lambda returns the view found under the progress id.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.legacy.R;

/** View binding of activity_bank_statement: the statement's frame and its loading overlay. */
public final class ActivityBankStatementBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final FrameLayout containerFrameLayout;
    @NonNull public final ViewBinding progress;

    private ActivityBankStatementBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.containerFrameLayout = rootView.findViewById(R.id.containerFrameLayout);
        View progressView = rootView.findViewById(R.id.progress);
        this.progress = () -> progressView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBankStatementBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams until the root
        // is added to a container.
        return new ActivityBankStatementBinding(inflater.inflate(R.layout.activity_bank_statement, null, false));
    }
}
