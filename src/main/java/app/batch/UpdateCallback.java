/*
 * Callbacks for position-based list edits: inserts, removals, moves and changes carrying an
 * optional payload.
 */
package app.batch;

import androidx.annotation.Nullable;

public interface UpdateCallback {
  void onInserted(int position, int count);

  void onRemoved(int position, int count);

  void onMoved(int fromPosition, int toPosition);

  void onChanged(int position, int count, @Nullable Object payload);
}
