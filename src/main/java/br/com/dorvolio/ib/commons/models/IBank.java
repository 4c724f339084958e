package br.com.dorvolio.ib.commons.models;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBank {
    /**
     * Only the name may be null; the code is declared non-null.
     */
    @NotNull
    String getCodigo();

    @Nullable
    String getNome();
}
