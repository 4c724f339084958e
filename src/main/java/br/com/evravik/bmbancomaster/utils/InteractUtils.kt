package br.com.evravik.bmbancomaster.utils

import br.com.evravik.bmbancomaster.BMEvraVik

/** The listeners handed to BMEvraVik.configure, read back by the modules that it configures. */
fun getNetworkInteract(): Any? = BMEvraVik.networkInteract

fun getReliabilityInteract(): Any? = BMEvraVik.reliabilityInteract
