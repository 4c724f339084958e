/*
 * View model holding the services and client id that the collector reads, and receiving the
 * results it emits.
 */
package br.com.dorvolio.ib.password_4_digits.check_password

import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.services.Services
import app.event.MviViewModel

class CheckPasswordFlow(internal val services: Services) :
    MviViewModel<CheckPasswordResult>() {

    /**
     * Computed once for each instance, when it is constructed.
     */
    internal val clientId = NativeLib.dc(Keys.clientId4()).toString()
}
