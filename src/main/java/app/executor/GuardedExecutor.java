/*
 * Runs commands on a delegate executor, each one wrapped before it is handed over. Commands are
 * dropped without notice once the stopped flag is true.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.tasks.SelfieErrorPost;

public final class GuardedExecutor implements Executor {
  @NonNull
  public final Executor delegate;
  public final AtomicBoolean stopped = new AtomicBoolean();

  public GuardedExecutor(@NonNull Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(@NonNull Runnable command) {
    if (!stopped.get()) {
      this.delegate.execute(new SelfieErrorPost(this, command, 5));
    }
  }
}
