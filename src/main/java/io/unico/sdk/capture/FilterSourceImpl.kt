package io.unico.sdk.capture

/** The [FilterSource] that [FilterSourceFactory] builds from the three parts it resolves. */
internal class FilterSourceImpl(
    private val notifier: CaptureNotifier,
    private val insets: CaptureInsetsProvider,
    private val picture: CapturePictureProvider
) : FilterSource
