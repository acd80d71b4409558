/*
 * Form-encodes text as UTF-8, e.g. "a b&c" becomes "a+b%26c".
 */
package obnerel.li.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected.
            throw new IllegalStateException(e);
        }
    }
}
