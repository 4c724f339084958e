package br.com.evravik.cryptomaster

/**
 * Loading happens once, on first access to this object, before dc runs.
 */
object NativeLib {
    init {
        // Carrega a biblioteca nativa "cryptomaster"
        System.loadLibrary("cryptomaster")
    }

    /**
     * Função nativa que decifra o dado criptografado.
     */
    external fun dc(encData: String?): String?
}
