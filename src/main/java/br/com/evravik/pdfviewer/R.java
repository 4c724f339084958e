package br.com.evravik.pdfviewer;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int blank_pdf_page = 0x7f080121;
    }

    public static final class id {
        public static final int image = 0x7f0a0447;
    }

    public static final class layout {
        public static final int pdf_page = 0x7f0d0230;
    }
}
