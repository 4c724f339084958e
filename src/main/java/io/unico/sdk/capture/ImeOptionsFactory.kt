package io.unico.sdk.capture

/**
 * Factory that provides the [ImeOptionsComponent] binding.
 */
internal object ImeOptionsFactory : () -> ImeOptionsComponent {
  /**
   * Provides the [ImeOptionsComponent] bound to a new [SdkInjections].
   *
   * @return [ImeOptionsComponent] bound class.
   */
  override fun invoke() = ImeOptionsComponent(SdkInjections(true))
}
