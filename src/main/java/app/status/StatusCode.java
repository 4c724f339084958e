/*
 * Fixed set of status codes, each a subclass of an abstract base that stores one int value, with a
 * shared INSTANCE per subclass. Callers read the number through the public code field; the base
 * offers no equals and no lookup from an int back to a subclass.
 */
package app.status;

import org.jetbrains.annotations.NotNull;

public abstract class StatusCode {

    /**
     * Final and set once in the constructor, so a code never changes after creation.
     */
    public final int code;

    /**
     * Nothing checks that codes are unique; the twelve values here are all distinct, so a new
     * subclass must pick an unused one.
     */
    public StatusCode(int code) {
        this.code = code;
    }

    /**
     * Subclass constructors are public, so new CodeEleven() builds a second object with the same
     * code; compare the code field rather than identity.
     */
    public static final class CodeEleven extends StatusCode {

        @NotNull
        public static final CodeEleven INSTANCE = new CodeEleven();

        public CodeEleven() {
            super(659382561);
        }
    }

    public static final class CodeTwelve extends StatusCode {

        @NotNull
        public static final CodeTwelve INSTANCE = new CodeTwelve();

        public CodeTwelve() {
            super(629780916);
        }
    }

    /**
     * Names do not follow numeric order: CodeOne holds 1115787534 while CodeThree holds 45291047,
     * so sort or compare by code, not by name.
     */
    public static final class CodeOne extends StatusCode {

        @NotNull
        public static final CodeOne INSTANCE = new CodeOne();

        public CodeOne() {
            super(1115787534);
        }
    }

    public static final class CodeTwo extends StatusCode {

        @NotNull
        public static final CodeTwo INSTANCE = new CodeTwo();

        public CodeTwo() {
            super(1268968002);
        }
    }

    public static final class CodeThree extends StatusCode {

        @NotNull
        public static final CodeThree INSTANCE = new CodeThree();

        public CodeThree() {
            super(45291047);
        }
    }

    public static final class CodeFour extends StatusCode {

        @NotNull
        public static final CodeFour INSTANCE = new CodeFour();

        public CodeFour() {
            super(1806586319);
        }
    }

    public static final class CodeFive extends StatusCode {

        @NotNull
        public static final CodeFive INSTANCE = new CodeFive();

        public CodeFive() {
            super(209533833);
        }
    }

    public static final class CodeSix extends StatusCode {

        @NotNull
        public static final CodeSix INSTANCE = new CodeSix();

        public CodeSix() {
            super(1001443554);
        }
    }

    public static final class CodeSeven extends StatusCode {

        @NotNull
        public static final CodeSeven INSTANCE = new CodeSeven();

        public CodeSeven() {
            super(1293399086);
        }
    }

    public static final class CodeEight extends StatusCode {

        @NotNull
        public static final CodeEight INSTANCE = new CodeEight();

        public CodeEight() {
            super(44506749);
        }
    }

    public static final class CodeNine extends StatusCode {

        @NotNull
        public static final CodeNine INSTANCE = new CodeNine();

        public CodeNine() {
            super(1564314755);
        }
    }

    public static final class CodeTen extends StatusCode {

        @NotNull
        public static final CodeTen INSTANCE = new CodeTen();

        public CodeTen() {
            super(477190884);
        }
    }
}
