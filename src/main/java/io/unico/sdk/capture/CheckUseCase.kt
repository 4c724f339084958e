/*
 * Exposes the delegate's query through the untyped SuspendUseCase execute call, so the argument
 * must be a CheckRequest or the cast throws.
 */
package io.unico.sdk.capture

class CheckUseCase(private val delegate: CheckRepository) :
    SuspendUseCase {

    private suspend fun performCheck(p0: CheckRequest): Resource<Boolean> {
        return  delegate.query(p0)
    }

     override suspend fun execute(p0 : Any?) : Any?{
        return performCheck(p0 = p0 as CheckRequest)
    }
}
