package io.unico.sdk.capture

internal object PaddingEndFactory : () -> PaddingEnd {
    override fun invoke(): PaddingEnd = PaddingEnd()
}
