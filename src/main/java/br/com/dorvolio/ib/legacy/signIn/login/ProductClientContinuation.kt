// ContinuationImpl and Result.value are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package br.com.dorvolio.ib.legacy.signIn.login

/**
 * Holds the suspended state of loadProducts so that loadProducts can be re-entered with the value
 * it was resumed with.
 */
class ProductClientContinuation(
    val outer: LoginViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: flow.FlowCollector2? = null
    var resumeValue: kotlin.Any? = null
    var stateBits: kotlin.Int = 0
    override fun invokeSuspend(value: kotlin.Result<kotlin.Any?>): kotlin.Any? {
        this.resumeValue = value.value
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the low bits, so a stored 1
        // becomes 0x80000001.
        this.stateBits = this.stateBits or Int.Companion.MIN_VALUE
        return outer.loadProducts(null, this)
    }
}
