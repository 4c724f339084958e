package br.com.evravik.bmanalytics;

public final class R {

    private R() {
    }
}
