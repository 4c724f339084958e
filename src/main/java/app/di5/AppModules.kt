package app.di5

import app.creditcard.CreditCardApi
import app.creditcard.CreditCardPaymentApi
import app.creditcard.CreditCardProfileApi
import app.creditcard.register.RegisterCreditCardViewModel
import app.creditcard.summary.TransactionSummaryViewModel
import app.dsl.KoinDsl
import app.session.SessionExpiredHandler
import br.com.dorvolio.ib.credit_card.ui.card.CreatePasswordViewModel

/**
 * Module wiring three credit card APIs and the three view models that take them.
 */
val appModule : v30.a_2 = a40.b_2.b(
    fun v30.a_2.() {
        // Each API is bound with kind Singleton and no qualifier; the definition object picks the
        // implementing class.
        SessionExpiredHandler.define(
            s30.a_2(
                y30.b_2.f,
                CreditCardApi::class,
                null,
                BaseServiceDefinition,
                s30.d_2.Singleton,
                emptyList()
            ),
            this
        ).let {
            if (a) {
                b(it)
            }
        }
        // CreditCardPaymentApi is implemented by GalleZaPaymentRepository through
        // AltServiceDefinition.
        SessionExpiredHandler.define(
            s30.a_2(
                y30.b_2.f,
                CreditCardPaymentApi::class,
                null,
                AltServiceDefinition,
                s30.d_2.Singleton,
                emptyList()
            ),
            this
        ).let {
            if (a) {
                b(it)
            }
        }

        // CreditCardProfileApi is implemented by ClientDataRepository through
        // ThirdServiceDefinition.
        SessionExpiredHandler.define(
            s30.a_2(
                y30.b_2.f,
                CreditCardProfileApi::class,
                null,
                ThirdServiceDefinition,
                s30.d_2.Singleton,
                emptyList()
            ),
            this
        ).let {
            if (a) {
                b(it)
            }
        }

        // View models use kind Factory instead of Singleton and take the APIs bound above.
        KoinDsl.factory(
            s30.a_2(
                y30.b_2.f,
                CreatePasswordViewModel::class,
                null,
                CreditCardViewModelDefinition,
                s30.d_2.Factory,
                emptyList()
            ),
            this,
            this,
            "module",
            "factory"
        )

        KoinDsl.factory(
            s30.a_2(
                y30.b_2.f,
                TransactionSummaryViewModel::class,
                null,
                CardViewModelDefinition,
                s30.d_2.Factory,
                emptyList()
            ),
            this,
            this,
            "module",
            "factory"
        )

        KoinDsl.factory(
            s30.a_2(
                y30.b_2.f,
                RegisterCreditCardViewModel::class,
                null,
                ThirdViewModelDefinition,
                s30.d_2.Factory,
                emptyList()
            ),
            this,
            this,
            "module",
            "factory"
        )
    }
)
