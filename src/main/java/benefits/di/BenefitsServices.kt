/*
 * Holds one Services instance, exposed as the public service property.
 */
package benefits.di

import br.com.dorvolio.ib.commons.services.Services

class BenefitsServices(val service: Services)
