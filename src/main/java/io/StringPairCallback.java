package io;

import androidx.annotation.NonNull;

/**
 * Callback receiving a pair of strings.
 */
public interface StringPairCallback {

  /**
   * Both arguments are marked non-null, so implementations need not check for null.
   */
  void onPair(@NonNull String key, @NonNull String value);

}
