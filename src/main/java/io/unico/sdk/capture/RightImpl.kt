package io.unico.sdk.capture

/** The [RightContract] over the registered [FilterSource] and its [ExtraData]. */
class RightImpl(source: FilterSource, data: ExtraData) : RightContract
