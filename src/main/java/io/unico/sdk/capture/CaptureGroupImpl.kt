package io.unico.sdk.capture

/** The [CaptureGroup] that [GroupFactory] builds from the fourteen parts it resolves. */
internal class CaptureGroupImpl(
    private val textFilter: TextFilter,
    private val itemPosition: ItemPosition,
    private val paddingEnd: PaddingEnd,
    private val spannableFactory: SpannableFactory,
    private val sdkInjections: SdkInjections,
    private val textureView: AutoFitTextureView,
    private val scrollBarFadeDuration: ScrollBarFadeDuration,
    private val saveInstanceState: SaveInstanceState,
    private val padding: Padding,
    private val retryColors: RetryColors,
    private val drawHandler: DrawHandler,
    private val clusterForwardId: ClusterForwardId,
    private val actionModeFinished: ActionModeFinished,
    private val sizeResolver: SizeResolver
) : CaptureGroup
