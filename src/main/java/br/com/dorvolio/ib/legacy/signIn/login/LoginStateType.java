/*
 * Gives the login screen a fixed set of state markers that carry no data. LoginReducer picks one
 * INSTANCE for each LoginState it reduces and stores it as stateType in a copied LoginStates, next
 * to whatever payload that branch fills in. The class names do not always match the results that
 * select them. For example, LoginState.Loading selects ErrorTerms, Cancelled selects ShowLoading
 * and Idle selects ConnectionError, so go by the reducer's mapping rather than by the names.
 */
package br.com.dorvolio.ib.legacy.signIn.login;

import org.jetbrains.annotations.NotNull;

/**
 * Set of login states. Each is a stateless subclass with one shared INSTANCE and no fields.
 */
public abstract class LoginStateType {

    /**
     * States carry no data, so code tells them apart only by type, with instanceof, or by
     * comparing against INSTANCE.
     */
    public static final class ShowLoading extends LoginStateType {

        /**
         * equals is not overridden, so INSTANCE equals only itself. A second new ShowLoading()
         * would compare unequal to it.
         */
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ShowLoading INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ShowLoading();
    }


    /**
     * Like ShowLoading, this holds only INSTANCE. The constructor stays public, so sharing
     * INSTANCE is a convention, not enforced.
     */
    public static final class ConnectionError extends LoginStateType {

        /**
         * LoginReducer sets this for LoginState.Idle and changes no other field of the content.
         */
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ConnectionError INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ConnectionError();

    }


    /**
     * Selected for LoginState.SuccessTokenAnonymous, together with successAnonymous taken from
     * result.success.
     */
    public static final class SuccessAnonymous extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessAnonymous INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessAnonymous();


    }


    /**
     * Selected for LoginState.ErrorAnonymous, together with that result's message.
     */
    public static final class ErrorAnonymous extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorAnonymous INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorAnonymous();

    }


    /**
     * Selected for LoginState.SuccessCheckDocument, together with the successCheckDocument
     * payload.
     */
    public static final class SuccessCheckDocument extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessCheckDocument INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessCheckDocument();
    }


    /**
     * Selected for LoginState.ErrorCheck, together with that result's message.
     */
    public static final class ErrorCheckDocument extends LoginStateType {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorCheckDocument INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorCheckDocument();
    }


    /**
     * Selected for LoginState.SuccessLogin, with loginResponse set from successLogin.
     */
    public static final class SuccessLogin extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessLogin();
    }


    /**
     * Selected for LoginState.SuccessLoginBiometric, with loginResponse set from
     * successLoginBiometric.
     */
    public static final class SuccessBiometricLogin extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessBiometricLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessBiometricLogin();
    }


    /**
     * Selected for LoginState.UnknownDevice, with loginResponse set from unknownDevice. That is
     * the same field SuccessLogin fills.
     */
    public static final class SuccessRetryLogin extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessRetryLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessRetryLogin();
    }


    /**
     * buildStatusState selects this for Error and ErrorLoginBiometric when the status code is
     * anything other than "0500", "0400" or "0440", and it stores only the message.
     */
    public static final class ErrorLogin extends LoginStateType {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorLogin INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorLogin();

    }


    /**
     * Selected for LoginState.SuccessAccount, with accountsList filled from the result.
     */
    public static final class SuccessAccountList extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessAccountList INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessAccountList();

    }


    /**
     * Selected for LoginState.Empty, with no other field changed.
     */
    public static final class LoadingGetTerms extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.LoadingGetTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.LoadingGetTerms();

    }


    /**
     * Selected for LoginState.Loading, with no other field changed.
     */
    public static final class ErrorTerms extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorTerms();
    }


    /**
     * Selected for LoginState.SuccessTermsGeneralCondition, with successGetTerms set from
     * termsResponse.
     */
    public static final class SuccessGetTerms extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessGetTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessGetTerms();
    }


    /**
     * Selected for LoginState.SuccessTermsPending, with termsPending filled in.
     */
    public static final class SuccessGetTermsPending extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessGetTermsPending INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessGetTermsPending();

    }



    /**
     * Selected for LoginState.Unauthenticated, with no other field changed.
     */
    public static final class SuccessPostTerms extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessPostTerms INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.SuccessPostTerms();

    }


    /**
     * Selected for LoginState.SuccessProductClient, with productsList filled in.
     */
    public static final class ErrorProductFetch extends LoginStateType {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorProductFetch INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.ErrorProductFetch();
    }


    /**
     * The states run from A to R, eighteen in all. Any added one needs its own INSTANCE to be used
     * the same way as the rest.
     */
    public static final class StatusSignIn extends LoginStateType {

        /**
         * buildStatusState uses this for codes "0500", "0400" and "0440". In each case
         * statusSignIn becomes a Pair of a drawable id and a DialogData. For "0440" the dialog
         * title is the empty string.
         */
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.StatusSignIn INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginStateType.StatusSignIn();
    }


}
