/*
 * Abstract data-binding base that carries one included TwoButtonBinding as contentBinding and
 * passes 1 as the local field count.
 */
package app.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludedBinding extends ViewDataBinding {
    @NonNull
    public final TwoButtonBinding contentBinding;

    public IncludedBinding(Object _bindingComponent, View _root,
            TwoButtonBinding contentBinding) {
        super(_bindingComponent, _root, 1);
        this.contentBinding = contentBinding;
    }

}
