/*
 * Creates the CardApi implementation with Retrofit's create, using whatever Retrofit instance the
 * same Koin scope supplies.
 */
package app.cards.di

import api.CardApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val RetrofitServiceDefinition: Scope.(parameters: ParametersHolder) -> CardApi =
    { get<Retrofit>().create(CardApi::class.java) }
