/*
 * Holds the Koin instance that BMEvraVikInitializer sets; it stays null until that initializer has
 * run.
 */
package br.com.evravik.bmbancomaster.di

import org.koin.core.Koin

object BMEvraVikKoinContext {

    var koin: Koin? = null
}
