package io.unico.sdk.capture

/** The callback that [StringCipherApi.decrypt] takes. */
interface CipherCallback
