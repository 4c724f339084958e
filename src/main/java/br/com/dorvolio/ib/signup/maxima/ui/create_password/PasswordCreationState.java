package br.com.dorvolio.ib.signup.maxima.ui.create_password;

import org.jetbrains.annotations.NotNull;

/**
 * Besides loading, invalid and submitted, this set also has SuccessState and ErrorState. No state
 * carries data, and each exposes a shared instance.
 */
public abstract class PasswordCreationState {
  public static final class SuccessState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.SuccessState instance = new PasswordCreationState.SuccessState();
  }

  public static final class ErrorState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.ErrorState instance = new PasswordCreationState.ErrorState();
  }

  public static final class LoadingState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.LoadingState instance = new PasswordCreationState.LoadingState();
  }

  public static final class InvalidState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.InvalidState instance = new PasswordCreationState.InvalidState();
  }

  public static final class SubmittedState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.SubmittedState instance = new PasswordCreationState.SubmittedState();
  }
}
