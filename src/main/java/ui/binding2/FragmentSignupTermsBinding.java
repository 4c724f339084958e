package ui.binding2;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

/** Views of the card terms screen (bm_bank_cards_fragment_signup_terms) that TermsFragment keeps. */
public final class FragmentSignupTermsBinding {
  @NonNull
  public final ProgressBar progress;

  /** Holds the pdf viewer's page list. */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BMDefaultToolbar toolbar;

  public FragmentSignupTermsBinding(@NonNull ProgressBar progress, @NonNull FrameLayout rootView,
      @NonNull BMDefaultToolbar toolbar) {
    this.progress = progress;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }
}
