/*
 * Abstract data-binding base that holds two nested bindings, a TwoButtonBinding as contentBinding
 * and a HeaderInvestorProfileBinding as footerBinding, and passes 2 as the local field count.
 */
package app.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TwoButtonBinding contentBinding;

    @NonNull
    public final HeaderInvestorProfileBinding footerBinding;

    public TwoLayoutBinding(Object _bindingComponent, View _root,
            TwoButtonBinding contentBinding,
            HeaderInvestorProfileBinding footerBinding) {
        super(_bindingComponent, _root, 2);
        this.contentBinding = contentBinding;
        this.footerBinding = footerBinding;
    }

}
