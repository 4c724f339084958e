package appcontext

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext

/**
 * The application Context for code that has none at hand. It is the one that KoinStartup hands to
 * Koin (androidContext), so it is there once CustomApplication.onCreate has started Koin.
 */
object AppContextHolder {

    @get:JvmName("contextValue")
    val context: Context
        get() = GlobalContext.get().get()

    fun get(): Context = context

    fun getContext(): Context = context

    fun context(): Context = context

    fun getAppContext(): Context = context

    fun appContext(): Context = context

    fun current(): Context = context

    /** The bus that the screens subscribe to for connection and session events. */
    fun getInstance(): EventBus = EventBus.getDefault()

    fun eventBus(): EventBus = EventBus.getDefault()
}
