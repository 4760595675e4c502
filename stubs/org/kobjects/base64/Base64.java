package org.kobjects.base64;

/**
 * Stand-in for kSOAP2's org.kobjects.base64.Base64, which no registry serves: standard base64
 * through java.util.Base64. encode breaks the text with "\r\n" after every 60 characters (as the
 * original's does); decode skips whitespace and other characters up to ' '.
 */
public class Base64 {

    private static final int LINE_LENGTH = 60;

    public static String encode(byte[] data) {
        String text = java.util.Base64.getEncoder().encodeToString(data);
        StringBuilder builder = new StringBuilder(text.length() + text.length() / LINE_LENGTH * 2);
        for (int i = 0; i < text.length(); i += LINE_LENGTH) {
            if (i > 0) {
                builder.append("\r\n");
            }
            builder.append(text, i, Math.min(text.length(), i + LINE_LENGTH));
        }
        return builder.toString();
    }

    public static byte[] decode(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > ' ') {
                builder.append(c);
            }
        }
        return java.util.Base64.getDecoder().decode(builder.toString());
    }
}
