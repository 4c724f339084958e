package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Holds one button with a title and a subtitle.
 */
public final class TitleButtonsBinding implements a_2 {

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText are both TextView, taken in argument order. Swapping them
     * compiles but exchanges the views.
     */
    public TitleButtonsBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton,
            @NonNull TextView textView,
            @NonNull TextView textView2) {
        button = appCompatButton;
        titleText = textView;
        subtitleText = textView2;
    }
}
