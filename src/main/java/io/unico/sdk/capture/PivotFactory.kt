package io.unico.sdk.capture

/**
 * Factory that provides the [PivotComponent] binding.
 */
internal object PivotFactory : () -> PivotComponent {
  /**
   * Provides the [PivotComponent] bound to a new [SdkInjections].
   *
   * @return [PivotComponent] bound class.
   */
  override fun invoke() = PivotComponent(SdkInjections(true))
}
