/*
 * Abstract data-binding base that exposes one retry button and passes zero local fields to
 * ViewDataBinding; subclasses supply the button.
 */
package app.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buttonRetry;

    public ButtonBinding(Object _bindingComponent, View _root, AppCompatButton buttonRetry) {
        super(_bindingComponent, _root, 0);
        this.buttonRetry = buttonRetry;
    }

}
