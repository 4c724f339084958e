package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PairTextBinding implements k5.a_2 {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Both arguments are TextView. Order alone decides which becomes firstText and which
     * secondText.
     */
    public PairTextBinding(@NonNull TextView firstText, @NonNull TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
