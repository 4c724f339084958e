package viewbinding;

import android.view.View;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding de um bloco de opcao com um RadioButton e dois textos.
 */
public final class RadioOptionBinding implements ViewBinding {
    /** Radio button que representa uma alternativa selecionavel. */
    @NonNull
    public final RadioButton radioButton;

    /** Texto principal presente na opcao. */
    @NonNull
    public final TextView titleText;

    /** Texto auxiliar da opcao. */
    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share one type, so swapping them compiles. NestedOptionBinding
     * holds an instance of this class as optionGroup.
     */
    public RadioOptionBinding(
            @NonNull final RadioButton radioButton,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText
    ) {
        this.radioButton = radioButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** The layout root: the parent of radioButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) radioButton.getParent();
    }
}
