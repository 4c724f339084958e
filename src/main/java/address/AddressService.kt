package address

import br.com.dorvolio.ib.commons.services.Services

/** The bank API calls of the address step of the 6-digit registration (postal code, new user, bureau check). */
class AddressService(val api: Services)

typealias AddressRepository = AddressService
