/*
 * Inflates the statement screen layout and keeps, as fields, its back view, account number and
 * balance texts, tab layout and page container, all found once from the new root. inflate is the
 * only entry point, and getRoot returns the inflated root.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import br.com.dorvolio.ib.legacy.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_bank_statement: the account's number and balance over the statement pages. */
public final class FragmentBankStatementBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View backImageView;
    @NonNull public final TextView accountNumberTextView;
    @NonNull public final TextView accountBalanceValueTextView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPager;

    private FragmentBankStatementBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // backImageView is typed as View, so any view class is accepted here. The other fields are
        // cast to their own classes on assignment and throw ClassCastException if the layout
        // differs.
        this.backImageView = rootView.findViewById(R.id.backImageView);
        this.accountNumberTextView = rootView.findViewById(R.id.accountNumberTextView);
        this.accountBalanceValueTextView = rootView.findViewById(R.id.accountBalanceValueTextView);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBankStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root take LayoutParams for that parent. A null
        // parent, or false, leaves it detached.
        View root = inflater.inflate(R.layout.fragment_bank_statement, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentBankStatementBinding(root);
    }
}
