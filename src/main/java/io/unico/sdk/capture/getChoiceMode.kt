package io.unico.sdk.capture

/** The mode that the overlay service ([setHorizontalScrollbarOverlay]) is asked with. */
interface getChoiceMode
