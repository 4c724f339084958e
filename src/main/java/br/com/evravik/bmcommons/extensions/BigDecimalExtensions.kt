package br.com.evravik.bmcommons.extensions

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Converte uma quantia [BigDecimal] para Currency codificado via String
 * @param locale opcional, o valor padrão é pt-BR
 * */
fun BigDecimal.asCurrency(locale: Locale = Locale("pt", "BR")): String {
  // Currency format rounds to two decimals, half-even. For example, 1234.5 becomes "R$ 1.234,50".
  return NumberFormat.getCurrencyInstance(locale).format(this)
}
