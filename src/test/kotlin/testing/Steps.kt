package testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.DisposableHandle

/** What the screens' view models receive from a step's handler, in order. */
class Steps<T> : LiveDataScope<T> {
    val all = mutableListOf<T>()
    override suspend fun emit(value: T) { all += value }
    override suspend fun emitSource(source: LiveData<T>): DisposableHandle = throw UnsupportedOperationException()
    override val latestValue: T? get() = all.lastOrNull()
}
