package mleko.code.events.utils;

/**
 * Turns lowercase Latin letters into small capitals. The character after '&' and placeholders
 * from one '%' to the next stay as written, so colour codes and %player% still work.
 */
public final class SmallCaps {

    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    private SmallCaps() {
    }

    public static String convert(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean inPlaceholder = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%') inPlaceholder = !inPlaceholder;
            if (c == '&' && i + 1 < text.length()) {
                out.append(c).append(text.charAt(++i));
            } else if (!inPlaceholder && c >= 'a' && c <= 'z') {
                out.append(SMALL_CAPS.charAt(c - 'a'));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
