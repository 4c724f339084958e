/*
 * Sets up a KoinApplication for Android and can be passed wherever a (KoinApplication) -> Unit is
 * expected; when invoked, it turns on Koin's Android logger and registers the given Context.
 */
package app.cards.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication

class KoinStartup(private val context: Context) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidLogger()
        koinApplication.androidContext(context)
    }
}
