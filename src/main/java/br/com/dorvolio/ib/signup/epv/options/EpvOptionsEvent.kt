/*
 * Closed set of events the EPV options view model emits to its observer: loading on and off,
 * failures, loaded limit options and a created simulation.
 */
package br.com.dorvolio.ib.signup.epv.options

import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.EpvOptionResponse

sealed class EpvOptionsEvent {
    class NoDataEvent : EpvOptionsEvent()
    class ErrorEvent(val message: String) : EpvOptionsEvent()
    class OptionsLoadedEvent(val response: EpvOptionResponse) : EpvOptionsEvent()
    class SimulationCreatedEvent(val response: EpvCreateSimulationResponse) : EpvOptionsEvent()
    /**
     * installments is the view model's stored count from the last successful simulation, or null
     * if none has succeeded.
     */
    class LimitErrorEvent(val message: String, val installments: Int?) : EpvOptionsEvent()
    class LoadingEvent(val loading: Boolean) : EpvOptionsEvent()
}
