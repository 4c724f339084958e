// ContinuationImpl and Result.value are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package br.com.dorvolio.ib.legacy.signIn.login

// Continuation classes for suspend function state machines
class LoginStepContinuation(
    val outer: LoginViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var owner: LoginViewModel? = null
    var result: flow.FlowCollector2? = null
    var resumeValue: kotlin.Any? = null
    var stateBits: kotlin.Int = 0
    override fun invokeSuspend(value: kotlin.Result<kotlin.Any?>): kotlin.Any? {
        this.resumeValue = value.value
        // The sign bit flags a resumption, so fetchTerms picks up its saved state rather than
        // beginning again from the start.
        this.stateBits = this.stateBits or Int.Companion.MIN_VALUE
        return outer.fetchTerms(null, this)
    }
}
