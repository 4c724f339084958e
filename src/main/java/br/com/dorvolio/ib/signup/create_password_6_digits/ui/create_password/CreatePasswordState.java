/*
 * Three data-free states, Success, Loading and Error, derive from one abstract type; each exposes
 * a shared instance, so holders can tell states apart by type or by reference to instance.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password;

import org.jetbrains.annotations.NotNull;

public abstract class CreatePasswordState {
  public static final class Success extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.Success instance = new CreatePasswordState.Success();
  }

  public static final class Loading extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.Loading instance = new CreatePasswordState.Loading();
  }

  public static final class Error extends CreatePasswordState {
    @NotNull
    public static final CreatePasswordState.Error instance = new CreatePasswordState.Error();
  }
}
