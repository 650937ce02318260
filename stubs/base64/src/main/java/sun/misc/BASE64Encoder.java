/*
 * Stand-in for sun.misc.BASE64Encoder, which JDK 17 removed and GlassFish 3's GFBase64Encoder
 * extends. Patched into jdk.unsupported (--patch-module) by the launcher; holds only the members
 * GlassFish calls, done with java.util.Base64.
 */
package sun.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoder.
 */
public class BASE64Encoder {

    /**
     * @param data bytes
     * @return their Base64 text on one line
     */
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * @param data bytes
     * @return their Base64 text in lines of at most 76 characters, each ending in a line feed
     */
    public String encodeBuffer(byte[] data) {
        String lines = new String(Base64.getMimeEncoder(76, new byte[] { '\n' }).encode(data),
                StandardCharsets.US_ASCII);
        return lines.isEmpty() ? lines : lines + '\n';
    }
}
