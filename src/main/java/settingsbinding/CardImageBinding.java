/*
 * View binding for a card item with two images, a progress bar and a text under a ConstraintLayout
 * root; the constructor stores the references and getRoot returns the root.
 */
package settingsbinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardImageBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public, so the root can be read directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    /**
     * imageView and secondImage share a type; their order in the call decides which view each
     * field holds.
     */
    public CardImageBinding(@NonNull ConstraintLayout rootView,
          @NonNull CardView cardView,
          @NonNull ImageView imageView,
          @NonNull ImageView secondImage,
          @NonNull ProgressBar progressBar,
          @NonNull TextView textView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.secondImage = secondImage;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself.
        return rootView;
    }

}
