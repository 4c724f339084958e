package br.com.evravik.bmae;

public final class R {
    private R() {
    }
}
