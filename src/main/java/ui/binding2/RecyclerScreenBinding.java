package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;


/**
 * A minimal list screen: one RecyclerView inside contentLayout, plus the header, loading and
 * toolbar parts.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final BMDefaultToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Each argument is kept as given. Nothing is checked for null, so a missing view fails only when
   * its field is first used.
   */
  public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorContainerBinding header, @NonNull LoadingBinding loading,
      @NonNull BMDefaultToolbar toolbar, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.header = header;
    this.loading = loading;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.recycler = recycler;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
