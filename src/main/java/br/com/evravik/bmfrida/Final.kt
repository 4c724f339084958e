package br.com.evravik.bmfrida

class Final {

    /**
     * A native method that is implemented by the 'bmfrida' native library,
     * which is packaged with this application.
     */
    external fun stringFromJNI(): String
    external fun init()

    companion object {
        // Loads the 'bmfrida' native library when this class is initialized.
        init {
            System.loadLibrary("bmfrida")
        }
    }
}
