/*
 * Holds a single Services instance, exposed as the public service property.
 */
package pix.generatekey.di

import br.com.dorvolio.ib.commons.services.Services

class PixGenerateKeyServices(val service: Services)
