/*
 * Calls System.getProperty with the text as both key and default, so a null text throws
 * NullPointerException.
 */
package app.codec;

/**
 * Hands hidden text on as given. A system property named by the hidden text replaces it, so a
 * setting can point a hidden remote address at another server.
 */
public class Decryptor {
    public String decrypt(String text) {
        return System.getProperty(text, text);
    }
}
