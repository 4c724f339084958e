package io.unico.sdk.capture

/** How a response's body is decrypted ([DecryptingCallback] hands it to the [PivotLookupResult]). */
interface ResponseDecryption
