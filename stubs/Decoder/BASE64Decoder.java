/*
 * Stand-in for the Base64 decoder of the small "Decoder" library (BASE64Decoder.decodeBuffer):
 * turns Base64 text (line breaks and other non-alphabet characters skipped) into bytes, through
 * the JDK's MIME decoder. Text that is not Base64 throws IOException, as the callers expect.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("not Base64: " + e.getMessage(), e);
        }
    }
}
