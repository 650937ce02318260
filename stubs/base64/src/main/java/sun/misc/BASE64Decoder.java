/*
 * Stand-in for sun.misc.BASE64Decoder, which JDK 17 removed and GlassFish 3's GFBase64Decoder
 * extends. Patched into jdk.unsupported (--patch-module) by the launcher; holds only the member
 * GlassFish calls, done with java.util.Base64.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 decoder.
 */
public class BASE64Decoder {

    /**
     * @param text Base64 text; line breaks and other characters outside the alphabet are skipped
     * @return the decoded bytes
     * @throws IOException when the text is not Base64
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
