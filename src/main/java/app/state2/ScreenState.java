/*
 * Stateless screen states, each a field-free subclass with a shared INSTANCE, covering loading
 * plus success and error outcomes for channels, sending an OTP and validating it.
 */
package app.state2;

import org.jetbrains.annotations.NotNull;

/**
 * No subclass overrides equals, so == only matches the shared INSTANCE; instanceof also matches an
 * instance built with new, which the implicit public constructors allow.
 */
public abstract class ScreenState {
    /**
     * Loading and LoadingSend are separate types, so a check for one does not match the other.
     */
    public static final class Loading extends ScreenState {

        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

    public static final class LoadingSend extends ScreenState {

        @NotNull
        public static final LoadingSend INSTANCE = new LoadingSend();
    }

    public static final class SuccessChannels extends ScreenState {

        @NotNull
        public static final SuccessChannels INSTANCE = new SuccessChannels();
    }

    public static final class ErrorChannels extends ScreenState {

        @NotNull
        public static final ErrorChannels INSTANCE = new ErrorChannels();
    }

    public static final class SuccessSendOtp extends ScreenState {

        @NotNull
        public static final SuccessSendOtp INSTANCE = new SuccessSendOtp();
    }

    public static final class ErrorSendOtp extends ScreenState {

        @NotNull
        public static final ErrorSendOtp INSTANCE = new ErrorSendOtp();
    }

    public static final class SuccessValidateOtp extends ScreenState {

        @NotNull
        public static final SuccessValidateOtp INSTANCE = new SuccessValidateOtp();
    }

    public static final class ErrorValidateOtp extends ScreenState {

        @NotNull
        public static final ErrorValidateOtp INSTANCE = new ErrorValidateOtp();
    }
}
