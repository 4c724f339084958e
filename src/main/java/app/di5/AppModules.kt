/*
 * Declares the Koin module that wires the credit card APIs and their view models by building bean
 * definitions directly instead of through the single and factory DSL. Three APIs are singletons in
 * the root scope, each built by a definition object from a Services instance. Three view models
 * are factories, and each one pulls one of those APIs from the scope when it is created. The
 * file-level opt-in and suppressions let the module call Koin's internal registration members.
 */
@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di5

import app.creditcard.CreditCardApi
import app.creditcard.CreditCardPaymentApi
import app.creditcard.CreditCardProfileApi
import app.creditcard.register.RegisterCreditCardViewModel
import app.creditcard.summary.TransactionSummaryViewModel
import br.com.dorvolio.ib.credit_card.ui.card.CreatePasswordViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

val appModule : Module = module(moduleDeclaration =
    fun Module.() {
        // Holds one shared CreditCardRepositoryImpl per root scope. Because the secondary-type
        // list is empty and the qualifier is null, it is found only under CreditCardApi.
        singleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CreditCardApi::class,
                null,
                BaseServiceDefinition,
                Kind.Singleton,
                emptyList()
            ),
            this
        ).let {
            // When the module is marked created-at-start, the singleton is queued so Koin builds
            // it at startup instead of on the first get; otherwise it stays lazy.
            if (_createdAtStart) {
                prepareForCreationAtStart(it)
            }
        }
        // CreditCardPaymentApi is implemented by GalleZaPaymentRepository through
        // AltServiceDefinition.
        singleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CreditCardPaymentApi::class,
                null,
                AltServiceDefinition,
                Kind.Singleton,
                emptyList()
            ),
            this
        ).let {
            if (_createdAtStart) {
                prepareForCreationAtStart(it)
            }
        }

        singleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CreditCardProfileApi::class,
                null,
                ThirdServiceDefinition,
                Kind.Singleton,
                emptyList()
            ),
            this
        ).let {
            if (_createdAtStart) {
                prepareForCreationAtStart(it)
            }
        }

        // Factory definitions yield a new view model on each resolution, so they are only indexed
        // and never queued for creation at start; this one receives the CreditCardApi singleton
        // above.
        indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CreatePasswordViewModel::class,
                null,
                CreditCardViewModelDefinition,
                Kind.Factory,
                emptyList()
            )
        ))

        // Receives the CreditCardPaymentApi singleton, which is a GalleZaPaymentRepository.
        indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                TransactionSummaryViewModel::class,
                null,
                CardViewModelDefinition,
                Kind.Factory,
                emptyList()
            )
        ))

        // Receives the CreditCardProfileApi singleton, a ClientDataRepository built by
        // ThirdServiceDefinition.
        indexPrimaryType(FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                RegisterCreditCardViewModel::class,
                null,
                ThirdViewModelDefinition,
                Kind.Factory,
                emptyList()
            )
        ))
    }
)

// The shared instance factory of a definition, indexed in its module as Koin's single DSL does.
private fun <T> singleInstanceFactory(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
