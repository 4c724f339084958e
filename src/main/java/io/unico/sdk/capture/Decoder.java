package io.unico.sdk.capture;

public interface Decoder extends Converter<ConverterInput, Object> {
}
