package io.unico.sdk.capture

/** The options of an [ApiRequest]. */
interface RequestOptions
