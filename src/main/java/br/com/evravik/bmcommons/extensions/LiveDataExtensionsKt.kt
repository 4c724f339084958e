/*
 * Merges two or four LiveData sources into one MediatorLiveData that reruns a caller-supplied
 * combine function whenever any source emits. Each combineLatest keeps one mutable Ref box per
 * source. That source's observer writes the new value into its box, then an update helper reads
 * all the boxes and assigns the combine result to the mediator. A source that has not emitted yet
 * reaches combine as null, so combine must accept nulls.
 */
@file:JvmName("LiveDataExtensionsKt")

package br.com.evravik.bmcommons.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

// Emits combine() of the latest values each time any of the sources changes.
fun <FirstParameterType, SecondParameterType, ReturnType> combineLatest(
    first: LiveData<FirstParameterType>,
    second: LiveData<SecondParameterType>,
    combine: (FirstParameterType?, SecondParameterType?) -> ReturnType?
): MediatorLiveData<ReturnType?> {
    val result  = MediatorLiveData<ReturnType?>()
    // Both observers share these boxes, and each box starts with a null element. Example: if first
    // emits 1 before second emits, combine(1, null) runs; when second then emits "a", combine(1,
    // "a") runs.
    val latestFirst = Ref.ObjectRef<FirstParameterType?>()
    val latestSecond = Ref.ObjectRef<SecondParameterType?>()

    // MediatorLiveData observes its sources only while result has active observers, so combine
    // runs only once something observes result. Passing the same LiveData as first and second
    // makes the second addSource throw, because the two observers differ.
    result.addSource(first) { value ->
        latestFirst.element = value
        updatePairValue(result, combine, latestFirst, latestSecond)
    }

    result.addSource(second) { value ->
        latestSecond.element = value
        updatePairValue(result, combine, latestFirst, latestSecond)
    }

    return result
}

private fun <ReturnType, FirstParameterType, SecondParameterType> updatePairValue(
    result: MediatorLiveData<ReturnType?>,
    combine: (FirstParameterType?, SecondParameterType?) -> ReturnType?,
    latestFirst: Ref.ObjectRef<FirstParameterType?>,
    latestSecond: Ref.ObjectRef<SecondParameterType?>
) {
    // This goes through setValue, so it must run on the main thread, where LiveData delivers
    // source changes. Every emission replaces result's value, even when combine returns null or
    // the same value.
    result.value = combine.invoke(latestFirst.element, latestSecond.element)
}

/**
 * Follows the two-source pattern with four boxes, but the return type is plain LiveData rather
 * than MediatorLiveData.
 */
fun <FirstParameterType, SecondParameterType, ThirdParameterType, FourthParameterType, ReturnType> combineLatest(
    first: LiveData<FirstParameterType>,
    second: LiveData<SecondParameterType>,
    third: LiveData<ThirdParameterType>,
    fourth: LiveData<FourthParameterType>,
    combine: (FirstParameterType?, SecondParameterType?, ThirdParameterType?, FourthParameterType?) -> ReturnType?
): LiveData<ReturnType?> {
    val result = MediatorLiveData<ReturnType?>()
    val latestFirst = Ref.ObjectRef<FirstParameterType?>()
    val latestSecond = Ref.ObjectRef<SecondParameterType?>()
    val latestThird = Ref.ObjectRef<ThirdParameterType?>()
    val latestFourth = Ref.ObjectRef<FourthParameterType?>()

    result.addSource(first) { value ->
        latestFirst.element = value
        updateQuadValue(
            result,
            combine,
            latestFirst,
            latestSecond,
            latestThird,
            latestFourth
        )
    }
    result.addSource(second) { value ->
        latestSecond.element = value
        updateQuadValue(
            result,
            combine,
            latestFirst,
            latestSecond,
            latestThird,
            latestFourth
        )
    }
    result.addSource(third) { value ->
        latestThird.element = value
        updateQuadValue(
            result,
            combine,
            latestFirst,
            latestSecond,
            latestThird,
            latestFourth
        )
    }
    result.addSource(fourth) { value ->
        latestFourth.element = value
        updateQuadValue(
            result,
            combine,
            latestFirst,
            latestSecond,
            latestThird,
            latestFourth
        )
    }

    return result
}

private fun <ReturnType, FirstParameterType, SecondParameterType, ThirdParameterType, FourthParameterType> updateQuadValue(
    result: MediatorLiveData<ReturnType?>,
    combine: (FirstParameterType?, SecondParameterType?, ThirdParameterType?, FourthParameterType?) -> ReturnType?,
    latestFirst: Ref.ObjectRef<FirstParameterType?>,
    latestSecond: Ref.ObjectRef<SecondParameterType?>,
    latestThird: Ref.ObjectRef<ThirdParameterType?>,
    latestFourth: Ref.ObjectRef<FourthParameterType?>
) {
    // All four boxes are read at call time. For example, if only third has emitted 5, combine
    // receives (null, null, 5, null).
    result.value = combine.invoke(
        latestFirst.element,
        latestSecond.element,
        latestThird.element,
        latestFourth.element
    )
}

/**
 * The sources' observers in the shrunk form (app.listeners' dispatch observers): each hands the
 * source's new value to the update that combineLatest registered for that source.
 */
fun notifyFirstOfPair(update: (Any?) -> Unit, value: Any?) = update(value)

fun notifySecondOfPair(update: (Any?) -> Unit, value: Any?) = update(value)

fun notifyFirstOfQuad(update: (Any?) -> Unit, value: Any?) = update(value)

fun notifySecondOfQuad(update: (Any?) -> Unit, value: Any?) = update(value)

fun notifyThirdOfQuad(update: (Any?) -> Unit, value: Any?) = update(value)

fun notifyFourthOfQuad(update: (Any?) -> Unit, value: Any?) = update(value)
