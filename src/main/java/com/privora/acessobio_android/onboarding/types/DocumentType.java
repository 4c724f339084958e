package com.privora.acessobio_android.onboarding.types;

/** Document kinds the document capture frames; the id is what the capture screens compare. */
public enum DocumentType {
    NONE(0),
    CPF(1),
    CNH(2),
    CNH_FRENTE(3),
    CNH_VERSO(4),
    RG_FRENTE(5),
    RG_VERSO(6);

    private final int id;

    DocumentType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
