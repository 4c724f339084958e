package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * The annotation holds "existe" while the property is isEnabled; renaming either leaves the other
 * unchanged.
 */
data class DDaEnabledInfo(@b_2("existe") val isEnabled: Boolean)
