package io.unico.sdk.capture;

import java.util.List;

public interface DocumentFilter extends Filter<List<? extends DocumentType>, Boolean> {
}
