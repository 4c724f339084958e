package br.com.evravik.savedeviceid;

public final class R {
    private R() {
    }
}
