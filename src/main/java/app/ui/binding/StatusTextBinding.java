package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

import k5.a_2;

/**
 * Exposes three text views and nothing else as fields.
 */
public final class StatusTextBinding implements a_2 {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView statusText;

    /**
     * primaryText, secondaryText and statusText take the last three arguments, which are all
     * TextView. Reordering them compiles but swaps the views.
     */
    public StatusTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull Button button,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3) {
        primaryText = textView;
        secondaryText = textView2;
        statusText = textView3;
    }
}
