package io.unico.sdk.capture

/** A service that a capture module registers in [ServiceLocator]; no caller uses a member of it. */
interface openOrCreateDatabase
