/*
 * Holds two text helpers: an identity transform and a static UTF-8 query encoder.
 */
package app.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringTransform {
    /**
     * Hands the text on as given.
     */
    public String transform(String text) {
        return text;
    }

    /**
     * Encodes text for use as a URL query value, for example "a b&c" becomes "a+b%26c".
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice this fallback that returns the raw text
            // is not reached.
            return text;
        }
    }
}
