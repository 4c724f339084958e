package io.unico.sdk.capture

/** An item of the list that a [ResultItemsValidator] validates. */
class ResultItem
