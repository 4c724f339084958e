package app.scheduling.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields; the root view passed in is all it gives the superclass.
 */
public abstract class LoadingSheetBinding extends ViewDataBinding {
  public static final int localFieldCount;

  static {
    localFieldCount = 0;
  }

  public LoadingSheetBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
