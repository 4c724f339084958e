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
    public static final class LoginStateA extends LoginState2 {

        /**
         * equals is not overridden, so INSTANCE equals only itself. A second new LoginStateA()
         * would compare unequal to it.
         */
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateA INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateA();
    }


    /**
     * Like LoginStateA, this holds only INSTANCE. The constructor stays public, so sharing
     * INSTANCE is a convention, not enforced.
     */
    public static final class LoginStateB extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateB INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateB();

    }


    public static final class LoginStateC extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateC INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateC();


    }


    public static final class LoginStateD extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateD INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateD();

    }


    public static final class LoginStateE extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateE INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateE();
    }


    public static final class LoginStateF extends LoginState2 {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateF INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateF();
    }


    public static final class LoginStateG extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateG INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateG();
    }


    public static final class LoginStateH extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateH INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateH();
    }


    public static final class LoginStateI extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateI INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateI();
    }


    public static final class LoginStateJ extends LoginState2 {
        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateJ INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateJ();

    }


    public static final class LoginStateK extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateK INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateK();

    }


    public static final class LoginStateL extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateL INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateL();

    }


    public static final class LoginStateM extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateM INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateM();
    }


    public static final class LoginStateN extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateN INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateN();
    }


    public static final class LoginStateO extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateO INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateO();

    }



    public static final class LoginStateP extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateP INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateP();

    }


    public static final class LoginStateQ extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateQ INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateQ();
    }


    /**
     * The states run from A to R, eighteen in all. Any added one needs its own INSTANCE to be used
     * the same way as the rest.
     */
    public static final class LoginStateR extends LoginState2 {

        @NotNull
        public static final br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateR INSTANCE = new br.com.dorvolio.ib.legacy.signIn.login.LoginState2.LoginStateR();
    }


}
