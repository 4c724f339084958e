/*
 * Supplies the haven library's HavenHSE and HavenInfo objects, both non-null, plus an optional
 * label that may be null.
 */
package io.unico.sdk.capture;

import br.com.makrosystems.haven.HavenHSE;
import br.com.makrosystems.haven.HavenInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HavenSource {
    @Nullable
    String label();

    @NotNull
    HavenHSE hse();

    @NotNull
    HavenInfo info();
}
