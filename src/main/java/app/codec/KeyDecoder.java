/*
 * An identity mapping: decode returns its argument unchanged, including null.
 */
package app.codec;

/**
 * Hands the hidden key names on as given; the same text is used wherever a key is written and read.
 */
public class KeyDecoder {
    public String decode(String text) {
        return text;
    }
}
