/*
 * Carries a name plus a nullable-valued argument map for one Flutter route or method call.
 */
package br.com.evravik.bmcommons.core.flutter

data class BMFlutterCall(val name: String, val params: Map<String, Any?>)
