package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class PairTextBinding implements ViewBinding {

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

    /** The layout root: the parent of firstText, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) firstText.getParent();
    }
}
