package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import k5.a_2;

public final class TwoButtonBinding implements a_2 {

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView captionText;

    /**
     * No root layout is taken. The two buttons and the two texts map to fields strictly by
     * argument order, primary before secondary.
     */
    public TwoButtonBinding(@NonNull AppCompatButton appCompatButton,
            @NonNull AppCompatButton appCompatButton2,
            @NonNull TextView textView,
            @NonNull TextView textView2) {
        primaryButton = appCompatButton;
        secondaryButton = appCompatButton2;
        messageText = textView;
        captionText = textView2;
    }
}
