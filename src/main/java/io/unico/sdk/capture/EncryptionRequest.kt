package io.unico.sdk.capture

/** What a FaceTec liveness session asks its host to encrypt (no member is called). */
interface EncryptionRequest
