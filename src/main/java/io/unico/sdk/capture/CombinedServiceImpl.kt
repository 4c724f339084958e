package io.unico.sdk.capture

/** The [CombinedService] over the registered [PrimaryService] and [SecondaryService]. */
class CombinedServiceImpl(primary: PrimaryService, secondary: SecondaryService) : CombinedService
