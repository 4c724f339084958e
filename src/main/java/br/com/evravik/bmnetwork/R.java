package br.com.evravik.bmnetwork;

public final class R {

    private R() {
    }
}
