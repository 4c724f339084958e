package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds direct references to the views of one inflated card detail layout. The fields are final,
 * so a newly inflated layout needs a new instance.
 */
public final class CardDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final BMDefaultToolbar toolbar;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final MaterialTextView typeText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView newText;

  public CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull MaterialCardView card, @NonNull ErrorContainerBinding header,
      @NonNull LoadingBinding loading, @NonNull BMDefaultToolbar toolbar,
      @NonNull ImageView topImage, @NonNull MaterialTextView typeText,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView newText) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.header = header;
    this.loading = loading;
    this.toolbar = toolbar;
    this.topImage = topImage;
    this.typeText = typeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.newText = newText;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
