package br.com.evravik.bmlogs.library.exception

/**
 * Exceção disparada quando não foi possível enviar o log
 */
class LogException internal constructor(): Exception("Não foi possível enviar o log")
