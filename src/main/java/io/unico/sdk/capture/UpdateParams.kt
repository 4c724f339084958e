package io.unico.sdk.capture

/** The parameters of an update (see [AsyncUpdater], [ResultMapper]). */
interface UpdateParams
