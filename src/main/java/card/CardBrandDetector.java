package card;

import bins.BinSet;
import bins.CardBinTables;
import bins.MasterCardBins;
import dagger.internal.Factory;
import holder.ProviderHolder;
import model.Resource;
import support.Wrapper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

/**
 * Detect card brand via card number. Depending on {@link #mode}, {@link #value} holds a card
 * number, a {@link URL} or a {@link ProviderHolder}.
 */
public final class CardBrandDetector implements Factory {

    /**
     * Selects how value is read: the default constructor sets 1, and toString treats 3 as a URL.
     */
    public final int mode;

    public Object value;

    public CardBrandDetector() {
        mode = 1;
    }

    public CardBrandDetector(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * Returns the detected card brand, or {@link #CARD_UNKNOWN} if no rule matches.
     *
     * @return card brand
     */
    public int detectBrand() {
        // value must be a String or null here, and any other type throws ClassCastException. With
        // null every check below is false, so the result is CARD_UNKNOWN.
        String cardNumber = (String) value;

        // The table checks run before the brand patterns. A 16-digit number starting with 4 whose
        // prefix is listed reports CARD_BIN or CARD_LISTED, not CARD_VISA.
        if (isBin(cardNumber)) {
            return CARD_BIN;
        }

        if (isListedCard(cardNumber)) {
            return CARD_LISTED;
        }

        if (isVisa(cardNumber)) {
            // it is a visa card
            return CARD_VISA;
        }

        if (isMastercard(cardNumber)) {
            // it is a mastercard card
            return CARD_MASTERCARD;
        }

        if (isHipercard(cardNumber)) {
            return CARD_HIPERCARD;
        }

        if (isAmex(cardNumber)) {
            //it is an american express
            return CARD_AMEX;
        }

        if (isDinners(cardNumber)) {
            // this is a dinners club card
            return CARD_DINERS;
        }

        return CARD_UNKNOWN;
    }

    /**
     * Validate the card number.
     *
     * @return true if a brand was detected and the card number has 13 to 16 digits.
     */
    public boolean isCardNumber() {
        String cardNumber = (String) value;
        // A 19-digit Hipercard number gets a brand but still fails the 13 to 16 digit test, so
        // this returns false for it.
        return detectBrand() != CARD_UNKNOWN && cardNumber != null && cardNumber.matches("\\d{13,16}");
    }

    @Override
    public final Object get() {
        // Only valid when value is a ProviderHolder. A null resourceWrapper throws
        // NullPointerException with the message below.
        Wrapper<Resource> resourceWrapper = ((ProviderHolder) value).resourceWrapper;
        Objects.requireNonNull(resourceWrapper, "Cannot return null from a non-@Nullable @Provides method");
        return resourceWrapper;
    }

    public final URLConnection openConnection() throws IOException {
        // Only valid when value holds a URL, otherwise this throws ClassCastException.
        return ((URL) value).openConnection();
    }

    @Override
    public final String toString() {
        switch (mode) {
            // Mode 3 wraps a URL.
            case 3:
                // Every mode other than 3 falls back to Object.toString.
                return ((URL) value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * The card doesn't have any brand.
     */
    public static final int CARD_UNKNOWN = 1;

    /**
     * The card prefix is in the listed prefix set.
     */
    protected static final int CARD_LISTED = 8;

    /**
     * The card is a visa card.
     */
    protected static final int CARD_VISA = 3;

    /**
     * The card is a mastercard card.
     */
    protected static final int CARD_MASTERCARD = 2;

    /**
     * The card prefix is in the BIN - Bank Identification Number - tables.
     */
    protected static final int CARD_BIN = 4;

    /**
     * The card is a dinners card.
     */
    protected static final int CARD_DINERS = 5;
    /**
     * The card is a american express.
     */
    protected static final int CARD_AMEX = 6;
    /**
     * The card is a hipercard.
     */
    protected static final int CARD_HIPERCARD = 7;

    /**
     * Check if card is a american express.
     *
     * @return true if the card is an american express card.
     */
    protected boolean isAmex(String cardNumber) {
        // matches() needs the whole string to match: 15 digits beginning with 34 or 37, e.g.
        // "371234567890123".
        return cardNumber != null && cardNumber.matches("3(7|4)[0-9]{13}");
    }

    /**
     * Check if card is a hipercard.
     *
     * @return true if the card is a hipercard.
     */
    protected boolean isHipercard(String cardNumber) {
        // Either 16 digits beginning with 606282, or 19 digits beginning with 384100, 384140 or
        // 384160.
        return cardNumber != null && (cardNumber.matches("^606282[0-9]{10}$") || cardNumber.matches("^3841(0|4|6)0[0-9]{13}$"));
    }

    /**
     * Check if card is a dinners card.
     *
     * @return true if the card is a dinners card.
     */
    protected boolean isDinners(String cardNumber) {
        // Any 14-digit number beginning with 3.
        return cardNumber != null && cardNumber.matches("3[0-9]{13}");
    }

    /**
     * Check if card is a BIN: a 16-digit number whose six-digit prefix is listed or lies within
     * one of the listed ranges.
     *
     * @return true if the card is a BIN card.
     */
    protected boolean isBin(String cardNumber) {
        if (cardNumber == null || cardNumber.length() != 16) {
            return false;
        }
        // An exact six-digit prefix match is tried before scanning the ranges.
        if (CardBinTables.prefixes.contains(cardNumber.substring(0, 6))) {
            return true;
        }
        if (cardNumber.length() >= 5) {
            // Each entry is a pair: [0] is the min and [1] the max, both inclusive, compared as
            // ints.
            for (int i = 0; i < CardBinTables.ranges.size(); i++) {
                int min = Integer.valueOf(CardBinTables.ranges.get(i)[0]);
                int max = Integer.valueOf(CardBinTables.ranges.get(i)[1]);
                // Leading zeros vanish, so "012345" compares as 12345. Non-digits in the first six
                // characters make Integer.valueOf throw NumberFormatException.
                Integer prefix = Integer.valueOf(cardNumber.substring(0, 6));
                if (prefix.intValue() >= min && prefix.intValue() <= max) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if card prefix is in the listed prefix set.
     *
     * @return true if the card prefix is listed.
     */
    protected boolean isListedCard(String cardNumber) {
        return analyseListedCards(cardNumber);
    }

    /**
     * Check if card is a visa card.
     *
     * @return true if the card is a visa card.
     */
    protected boolean isVisa(String cardNumber) {
        return cardNumber != null && cardNumber.matches("4[0-9]{15}");
    }

    /**
     * Check if card is a master card.
     * <p>
     * Accepts 16-digit numbers starting with 5, and numbers whose six-digit prefix lies within
     * one of the listed ranges (stored as consecutive min/max pairs).
     *
     * @return true if the card is a master card.
     */
    protected boolean isMastercard(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        // Any 16-digit number beginning with 5 is accepted without consulting the ranges.
        if (cardNumber.matches("5[0-9]{15}")) {
            return true;
        }
        // The range check applies to any length from 6 up, not only 16 digits.
        if (cardNumber.length() >= 6) {
            // Unlike CardBinTables, this list is flat and read two at a time: i is the min, i+1
            // the max, both inclusive. Its size must be even.
            for (int i = 0; i < MasterCardBins.ranges.size(); i += 2) {
                int min = Integer.valueOf(MasterCardBins.ranges.get(i));
                int max = Integer.valueOf(MasterCardBins.ranges.get(i + 1));
                Integer prefix = Integer.valueOf(cardNumber.substring(0, 6));
                if (prefix.intValue() >= min && prefix.intValue() <= max) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Analyse if cardNumber is a 16-digit number with a listed prefix.
     *
     * @return true if the card prefix is listed.
     */
    private boolean analyseListedCards(String cardNumber) {
        // Uses BinSet.prefixes, a different set from the CardBinTables.prefixes used by isBin.
        return cardNumber != null && cardNumber.length() == 16 && BinSet.prefixes.contains(cardNumber.substring(0, 6));
    }
}
