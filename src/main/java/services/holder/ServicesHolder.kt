/*
 * Wraps one Services instance in a read-only property.
 */
package services.holder

import br.com.dorvolio.ib.commons.services.Services

class ServicesHolder(val service: Services)
