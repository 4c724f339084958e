package br.com.evravik.bmbankcards.di

import android.content.Context
import androidx.startup.Initializer
import app.cards.di.SharedSessionHolder
import br.com.evravik.bmbancomaster.di.BMEvraVikInitializer
import br.com.evravik.bmbancomaster.di.BMEvraVikKoinContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/** The cards screens' Koin: the shared SDK container, kept in SharedSessionHolder for the activities that load the cards module into it. */
class BMBankCardsInitializer : Initializer<Koin> {

    override fun create(context: Context): Koin {
        val koin = BMEvraVikKoinContext.koin ?: koinApplication { androidContext(context) }.koin
        BMEvraVikKoinContext.koin = koin
        SharedSessionHolder.koin = koin
        return koin
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(BMEvraVikInitializer::class.java)
}
