package br.com.dorvolio.ib.commons.models

// beforeBlock always runs first, then the callback matching the result is invoked
suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onSuccess: suspend () -> Unit,
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> onSuccess()
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Success is ignored; only errors reach a callback, yet beforeBlock runs for every result.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> {}
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

suspend inline fun <T: Any> ResponseWrapper<T?>.then(
    onSuccess: suspend (T) -> Unit,
    onError: suspend (String) -> Unit,
    beforeBlock: suspend () -> Unit
) {
    beforeBlock()
    when (this) {
        is ResponseWrapper.Success -> {
            // A Success with null content calls neither callback, so the caller sees no outcome.
            this.content?.let {
                onSuccess(it)
            }
        }
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Nothing runs before dispatch here, and DoNothing invokes no callback at all.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(onSuccess: suspend (T) -> Unit, onError: suspend (String) -> Unit) {
    when (this) {
        is ResponseWrapper.Success -> {
            this.content?.let { onSuccess(it) }
        }
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}

/**
 * Content is not inspected, so onSuccess runs even when it is null.
 */
suspend inline fun <T: Any> ResponseWrapper<T?>.then(onSuccess: suspend () -> Unit, onError: suspend (String) -> Unit) {
    when (this) {
        is ResponseWrapper.Success -> onSuccess()
        is ResponseWrapper.Error -> onError(this.message)
        is ResponseWrapper.DoNothing -> {}
    }
}
