/*
 * Defines a typed contract that builds an Intent from an input and parses a returned code and
 * Intent into an output.
 */
package activityresult

import android.content.Context
import android.content.Intent

public abstract class ResultContract<I, O> {
    public class SyncResult<T>(public val value: T)

    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns null unless a subclass overrides it to wrap a ready value in SyncResult.
     */
    public open fun getSynchronousResult(context: Context, input: I): SyncResult<O>? = null

    public abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
