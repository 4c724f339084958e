package br.com.evravik.cryptomaster;

public final class R {
    private R() {
    }
}
