/*
 * Returns whatever StringBuilderFactory.create builds from the given string, adding nothing of its
 * own.
 */
package br.com.evravik.bmsecurity.models;

import textBuilder.StringBuilderFactory;

public final class BuilderFactory {
    public static StringBuilder newBuilder(String str) {
        return StringBuilderFactory.create(str);
    }
}
