/*
 * Declares a single contract: implementers supply a non-null HostInfo value.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;

public interface AcessoBioConfigJsonHostInfo {

    @NotNull
    HostInfo hostInfo();

}
