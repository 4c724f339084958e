package br.com.evravik.bmfrida;

public final class R {

    private R() {
    }
}
