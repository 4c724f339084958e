/*
 * Recharge value states as subclasses of one abstract type: LoadedState and CancelledState are
 * shared singletons, StartedState fixes started to true, ResultState carries an enabled flag, and
 * EmptyState has no fields and no shared instance, so each use needs a new object.
 */
package br.com.dorvolio.ib.recharge.rechargeValue;

import org.jetbrains.annotations.NotNull;

public abstract class RechargeValueState {
  public static final class LoadedState extends RechargeValueState {
    @NotNull
    public static final LoadedState instance = new LoadedState();
  }

  public static final class StartedState extends RechargeValueState {
    public final boolean started;

    public StartedState() {
      this.started = true;
    }

  }

  public static final class ResultState extends RechargeValueState {
    public final boolean enabled;

    public ResultState(boolean enabled) {
      this.enabled = enabled;
    }
  }

  public static final class CancelledState extends RechargeValueState {
    @NotNull
    public static final CancelledState instance = new CancelledState();
  }

  public static final class EmptyState extends RechargeValueState {

  }
}
