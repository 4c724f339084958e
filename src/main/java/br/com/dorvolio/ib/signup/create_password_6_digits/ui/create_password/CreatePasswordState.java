package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password;

import org.jetbrains.annotations.NotNull;

/**
 * The states carry no fields, so the subtype alone identifies the state. Each one exposes a shared
 * instance.
 */
public abstract class CreatePasswordState {
  public static final class LoadingState extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.LoadingState instance = new CreatePasswordState.LoadingState();
  }

  public static final class InvalidState extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.InvalidState instance = new CreatePasswordState.InvalidState();
  }

  public static final class SubmittedState extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.SubmittedState instance = new CreatePasswordState.SubmittedState();
  }
}
