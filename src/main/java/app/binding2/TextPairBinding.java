package app.binding2;

import android.widget.TextView;

import androidx.annotation.NonNull;

import k5.a_2;

/**
 * Unlike the layout variants, this one keeps no root view, only the two texts.
 */
public final class TextPairBinding implements a_2 {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    public TextPairBinding(@NonNull TextView firstText, @NonNull TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
