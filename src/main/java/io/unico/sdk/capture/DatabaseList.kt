package io.unico.sdk.capture

/** The capture SDK's database list. */
interface DatabaseList
