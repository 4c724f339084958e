/*
 * Extension functions that route a ResponseWrapper to caller callbacks: an Error passes its
 * message to onError, while a Success calls either a no-argument handler or one that receives the
 * content. The overloads that take onFinish run it before checking the result, so it fires for
 * both outcomes.
 */
package br.com.evravik.bmnetwork.network

suspend inline fun <T> ResponseWrapper<out T>.then(
    noinline onSuccessNoContent: suspend () -> Unit,
    noinline onError: suspend (String) -> Unit,
    crossinline onFinish: suspend () -> Unit
) {

    onFinish()

    when (this) {
        is ResponseWrapper.Error -> onError(this.message)

        is ResponseWrapper.Success -> {
            onSuccessNoContent()
        }
    }


}

suspend inline fun <T> ResponseWrapper<out T>.then(
    noinline onSuccess: suspend (T) -> Unit,
    noinline onError: suspend (String) -> Unit,
    crossinline onFinish: suspend () -> Unit
) {

    onFinish()

    when (this) {
        is ResponseWrapper.Error -> onError(this.message)

        is ResponseWrapper.Success -> {
            // A Success whose content is null calls neither onSuccess nor onError, so the caller
            // sees only onFinish.
            this.content?.let { content -> onSuccess(content) }
        }
    }


}

suspend inline fun <T> ResponseWrapper<out T>.then(
    noinline onSuccess: suspend (T) -> Unit,
    noinline onError: suspend (String) -> Unit
) {

    when (this) {
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.Success -> {
            // With null content on a Success, no callback runs at all.
            this.content?.let { content -> onSuccess(content) }
        }
    }


}

suspend inline fun <T> ResponseWrapper<out T>.then(
    noinline onSuccessNoContent: suspend () -> Unit,
    noinline onError: suspend (String) -> Unit
) {


    when (this) {
        is ResponseWrapper.Error -> onError(this.message)

        is ResponseWrapper.Success -> {
            onSuccessNoContent()
        }
    }


}

suspend inline fun <T> ResponseWrapper<out T>.then(
    noinline onError: suspend (String) -> Unit,
    crossinline onFinish: suspend () -> Unit
) {

    onFinish()

    // A Success triggers nothing here beyond onFinish.
    if (this is ResponseWrapper.Error) {
        onError(this.message)
    }


}
