/*
 * Immutable, serializable pair of a numeric error code and its description, both set only by the
 * constructor; description is not checked for null.
 */
package com.privora.acessobio_android.services.dto;

import java.io.Serializable;

public class Error implements Serializable {
    private final int code;
    private final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
