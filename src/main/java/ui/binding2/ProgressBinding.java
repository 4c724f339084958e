/*
 * Holds a progress bar, a frame and a toolbar supplied by the caller; with no root field, the root
 * is derived from the progress bar's parent.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;


public final class ProgressBinding implements ViewBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final BMDefaultToolbar toolbar;

  /**
   * getRoot depends on progressBar already having a parent: before it is added to a view group,
   * getParent returns null.
   */
  public ProgressBinding(@NonNull ProgressBar progressBar, @NonNull FrameLayout frame,
      @NonNull BMDefaultToolbar toolbar) {
    this.progressBar = progressBar;
    this.frame = frame;
    this.toolbar = toolbar;
  }

    /** The layout root: the parent of progressBar, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressBar.getParent();
    }
}
