package io.unico.sdk.capture

/** The [ServiceAdapter] over a [ResolvedService]. */
class ResolvedServiceAdapter(service: ResolvedService) : ServiceAdapter
