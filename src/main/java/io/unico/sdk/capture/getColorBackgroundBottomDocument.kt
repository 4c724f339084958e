package io.unico.sdk.capture

/** The type under which isDrawingCacheEnabled registers BottomDocumentSecretProvider's [BottomDocumentComponent]. */
interface getColorBackgroundBottomDocument
