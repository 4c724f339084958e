/*
 * Collapses a stream of list-update events into fewer calls on a wrapped UpdateCallback. Inserts,
 * removes and changes are held as one pending run, described by state, pendingPosition,
 * pendingCount and pendingTag. A new event either widens that run or flushes it through
 * dispatchPending and starts a new one. Moves always flush and pass straight through. The last run
 * reaches the delegate only when dispatchPending is called.
 */
package app.batch;

import androidx.annotation.NonNull;

public final class BatchingUpdateCallback implements UpdateCallback {
  private static final int TYPE_NONE = 0;
  private static final int TYPE_REMOVE = 2;
  private static final int TYPE_ADD = 1;
  private static final int TYPE_CHANGE = 3;

  @NonNull
  public final UpdateCallback delegate;

  public int state = TYPE_NONE;
  public int pendingPosition = -1;
  public int pendingCount = -1;
  public Object pendingTag = null;

  public BatchingUpdateCallback(@NonNull UpdateCallback delegate) {
    this.delegate = delegate;
  }


  @Override
  public void onInserted(int position, int count) {
    if (this.state == TYPE_ADD) {
      // Merges only if the new insert starts inside or just after the pending block. For example,
      // pending 5/3 plus an insert at 8 of 2 gives 5/5.
      if (position >= this.pendingPosition && position <= this.pendingPosition + this.pendingCount) {
        this.pendingCount += count;
        this.pendingPosition = Math.min(position, this.pendingPosition);
        return;
      }
    }
    this.dispatchPending();
    this.pendingPosition = position;
    this.pendingCount = count;
    this.state = TYPE_ADD;
  }

  @Override
  public void onRemoved(int position, int count) {
    if (this.state == TYPE_REMOVE) {
      // Merges only if the pending start lies inside the new removed range. For example, pending
      // 5/2 plus a remove at 4 of 1 gives 4/3.
      if (this.pendingPosition >= position && this.pendingPosition <= position + count) {
        this.pendingCount += count;
        this.pendingPosition = position;
        return;
      }
    }
    this.dispatchPending();
    this.pendingPosition = position;
    this.pendingCount = count;
    this.state = TYPE_REMOVE;
  }

  @Override
  public void onMoved(int fromPosition, int toPosition) {
    this.dispatchPending(); // moves are not merged
    this.delegate.onMoved(fromPosition, toPosition);
  }

  @Override
  public void onChanged(int position, int count, Object newTag) {
    if (this.state == TYPE_CHANGE) {
      // Ranges must overlap or touch, and the payloads must be the same object. For example,
      // pending 2/3 plus 5/4 gives end 9, so the run becomes 2/7.
      if (position <= this.pendingPosition + this.pendingCount
          && position + count >= this.pendingPosition
          && this.pendingTag == newTag) {
        final int tmpEnd = Math.max(
            this.pendingPosition + this.pendingCount, position + count);
        this.pendingPosition = Math.min(position, this.pendingPosition);
        this.pendingCount = tmpEnd - this.pendingPosition;
        return;
      }
    }
    this.dispatchPending();
    this.pendingPosition = position;
    this.pendingCount = count;
    this.pendingTag = newTag;
    this.state = TYPE_CHANGE;
  }

  public void dispatchPending() {
    switch (this.state) {
      case TYPE_NONE:
        return;
      case TYPE_ADD:
        this.delegate.onInserted(this.pendingPosition, this.pendingCount);
        break;
      case TYPE_REMOVE:
        this.delegate.onRemoved(this.pendingPosition, this.pendingCount);
        break;
      case TYPE_CHANGE:
        this.delegate.onChanged(this.pendingPosition, this.pendingCount, this.pendingTag);
        break;
    }
    // Position and count are not reset here. State NONE alone marks that nothing is pending.
    this.pendingTag = null;
    this.state = TYPE_NONE;
  }
}
