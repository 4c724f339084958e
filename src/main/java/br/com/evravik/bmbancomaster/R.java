package br.com.evravik.bmbancomaster;

public final class R {
    private R() {
    }
}
