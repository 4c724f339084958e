package io.unico.sdk.capture

/** The capture contract that [RightContractFactory] makes. */
interface RightContract
