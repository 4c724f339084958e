/*
 * Merges LiveData values into one MediatorLiveData. combineLiveData keeps the latest value of each
 * of its two sources in local variables and recomputes the result whenever either source emits.
 * The two helpers set a mediator's value from shared holder objects whose element fields the
 * caller keeps updated.
 */
@file:JvmName("SlotCombiners")

package app.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

fun <FirstParameterType, SecondParameterType, ReturnType> combineLiveData(
    first: LiveData<FirstParameterType>,
    second: LiveData<SecondParameterType>,
    combine: (FirstParameterType, SecondParameterType) -> ReturnType
): LiveData<ReturnType> {
    val result: MediatorLiveData<ReturnType> = MediatorLiveData<ReturnType>()
    var l: FirstParameterType? = null
    var r: SecondParameterType? = null
    result.addSource(first) { newLeft ->
        l = newLeft
        // Until second has emitted, r is still null and is passed to combine as null; the same
        // holds for l on the other branch until first emits.
        result.value = combine(newLeft, r as SecondParameterType)
    }
    result.addSource(second) { newRight ->
        r = newRight
        result.setValue(combine(l as FirstParameterType, newRight))
    }
    return result
}

internal fun <A, B, C, D, R> MediatorLiveData<R>.applyCombiner4(
    combiner: (A, B, C, D) -> R,
    a: Ref.ObjectRef<A>, b: Ref.ObjectRef<B>, c: Ref.ObjectRef<C>, d: Ref.ObjectRef<D>
) {
    // Each holder's element is read at call time, so the result uses whatever value was stored
    // there most recently.
    value = combiner(a.element, b.element, c.element, d.element)
}

internal fun <A, B, C, D, E, F, R> MediatorLiveData<R>.applyCombiner6(
    combiner: (A, B, C, D, E, F) -> R,
    a: Ref.ObjectRef<A>, b: Ref.ObjectRef<B>, c: Ref.ObjectRef<C>, d: Ref.ObjectRef<D>,
    e: Ref.ObjectRef<E>, f: Ref.ObjectRef<F>
) {
    value = combiner(a.element, b.element, c.element, d.element, e.element, f.element)
}
