/*
 * Declares the configuration strings the onboarding code reads; the host key and bundle identifier
 * getters are marked non-null.
 */
package com.privora.acessobio_android.onboarding;

import org.jetbrains.annotations.NotNull;

public interface AcessoBioConfigDataSource {
     String getMobileSdkAppId();
    @NotNull
     String getHostKey();

     String getProjectId();

     String getProjectNumber();

     String getHostInfo();

    @NotNull
     String getBundleIdentifier();
}
