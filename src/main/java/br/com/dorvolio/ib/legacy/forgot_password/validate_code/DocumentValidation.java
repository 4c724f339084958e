/*
 * Two immutable holders of document strings share the abstract DocumentValidation type, so one
 * reference can carry either and instanceof tells them apart. Only the optional variant has a
 * nullable extra. The annotations are not checked, and the constructors store whatever they
 * receive.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_code;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DocumentValidation {

    public static final class DocumentOptionalValidation extends DocumentValidation{

        @NotNull
        public final String document, type, typeDigits;
        @Nullable
        public final String extra;

        /**
         * Parameter order puts extra before typeDigits, unlike the field list, so positional calls
         * must follow this order.
         */
        public DocumentOptionalValidation(@NotNull String document, @NotNull String type, @Nullable String extra, @NotNull String typeDigits) {
            this.document = document;
            this.type = type;
            this.extra = extra;
            this.typeDigits = typeDigits;
        }
    }

    public static final class DocumentTypeValidation extends DocumentValidation{

        @NotNull
        public final String document;
        @NotNull
        public final String type;
        @NotNull
        public final String typeDigits;

        public DocumentTypeValidation(@NotNull String document, @NotNull String type, @NotNull String typeDigits) {
            this.document = document;
            this.type = type;
            this.typeDigits = typeDigits;
        }
    }
}
