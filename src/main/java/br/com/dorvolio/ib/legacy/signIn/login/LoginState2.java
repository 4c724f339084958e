package br.com.dorvolio.ib.legacy.signIn.login;

import org.jetbrains.annotations.NotNull;

/**
 * Set of login states. Each is a stateless subclass with one shared INSTANCE and no fields.
 */
public abstract class LoginState2 {

    /**
     * States carry no data, so code tells them apart only by type, with instanceof, or by
     * comparing against INSTANCE.
     */
    public static final class ShowLoading extends LoginState2 {

        /**
         * equals is not overridden, so INSTANCE equals only itself. A second new ShowLoading()
         * would compare unequal to it.
         */
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ShowLoading INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ShowLoading();
    }


    /**
     * Like ShowLoading, this holds only INSTANCE. The constructor stays public, so sharing
     * INSTANCE is a convention, not enforced.
     */
    public static final class ConnectionError extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ConnectionError INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ConnectionError();

    }


    public static final class SuccessAnonymous extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessAnonymous INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessAnonymous();


    }


    public static final class ErrorAnonymous extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorAnonymous INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorAnonymous();

    }


    public static final class SuccessCheckDocument extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessCheckDocument INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessCheckDocument();
    }


    public static final class ErrorCheckDocument extends LoginState2 {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorCheckDocument INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorCheckDocument();
    }


    public static final class SuccessLogin extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessLogin();
    }


    public static final class SuccessBiometricLogin extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessBiometricLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessBiometricLogin();
    }


    public static final class SuccessRetryLogin extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessRetryLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessRetryLogin();
    }


    public static final class ErrorLogin extends LoginState2 {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorLogin();

    }


    public static final class SuccessAccountList extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessAccountList INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessAccountList();

    }


    public static final class LoadingGetTerms extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoadingGetTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoadingGetTerms();

    }


    public static final class ErrorTerms extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorTerms();
    }


    public static final class SuccessGetTerms extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessGetTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessGetTerms();
    }


    public static final class SuccessGetTermsPending extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessGetTermsPending INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessGetTermsPending();

    }



    public static final class SuccessPostTerms extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessPostTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.SuccessPostTerms();

    }


    public static final class ErrorProductFetch extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorProductFetch INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.ErrorProductFetch();
    }


    /**
     * The states run from A to R, eighteen in all. Any added one needs its own INSTANCE to be used
     * the same way as the rest.
     */
    public static final class StatusSignIn extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.StatusSignIn INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.StatusSignIn();
    }


}
