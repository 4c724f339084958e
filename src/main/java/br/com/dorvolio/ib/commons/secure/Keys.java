package br.com.dorvolio.ib.commons.secure;

import org.jetbrains.annotations.NotNull;

/**
 * Every accessor is native and can only be called once the static block has loaded native-lib.
 */
public final class Keys {
   @NotNull
   public static final Keys INSTANCE;

   @NotNull
   public final native String appsFlyer();

   @NotNull
   public final native String clientId1();

   @NotNull
   public final native String clientId4();

   @NotNull
   public final native String clientId6();

   @NotNull
   public final native String currentKey();

   @NotNull
   public final native String firebaseUrl();

   public final native int isRooted();

   @NotNull
   public final native String mobilesdkAppId();

   @NotNull
   public final native String password();

   @NotNull
   public final native String projectId();

   @NotNull
   public final native String projectNumber();

   @NotNull
   public final native String publicKey();

   @NotNull
   public final native String storageBucket();

   @NotNull
   public final native String username();

   static {
      // INSTANCE is assigned before loadLibrary, but class initialization completes both before
      // outside code can reach INSTANCE.
      INSTANCE = new Keys();
      System.loadLibrary("native-lib");
   }
}
