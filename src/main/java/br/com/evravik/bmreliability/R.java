package br.com.evravik.bmreliability;

public final class R {

    private R() {
    }
}
