/*
 * Five states derive from one abstract base and none has fields, so code reacting to them can only
 * tell them apart by subclass or by identity with the shared instance. Nothing here orders the
 * transitions between them.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password;

import org.jetbrains.annotations.NotNull;

/**
 * Besides loading, submitted and error, this set also has SuccessState and InvalidState. No state
 * carries data, and each exposes a shared instance.
 */
public abstract class PasswordCreationState {
  /**
   * Each nested class keeps an implicit public constructor, so a reference check against instance
   * matches only the shared object, not others created with new.
   */
  public static final class SuccessState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.SuccessState instance = new PasswordCreationState.SuccessState();
  }

  public static final class MaximaSubmittedState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.MaximaSubmittedState instance = new PasswordCreationState.MaximaSubmittedState();
  }

  public static final class MaximaLoadingState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.MaximaLoadingState instance = new PasswordCreationState.MaximaLoadingState();
  }

  public static final class InvalidState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.InvalidState instance = new PasswordCreationState.InvalidState();
  }

  public static final class MaximaErrorState extends PasswordCreationState {
    @NotNull
    public static final PasswordCreationState.MaximaErrorState instance = new PasswordCreationState.MaximaErrorState();
  }
}
