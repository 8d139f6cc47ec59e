/*
 * Reads the RFC 2253 string form of an X500Principal using pos as a cursor shared by every method.
 * readAttributeType skips leading spaces, marks the bounds of the keyword, and consumes the '='
 * and the spaces after it. readEscapedChar expects pos on a backslash and returns either a literal
 * special character or a character decoded from hex-escaped UTF-8 bytes with readHexByte.
 * Malformed input throws IllegalStateException that quotes the whole name.
 */
package app.x500;

import javax.security.auth.x500.X500Principal;

public final class X500DnParser {
    public int pos;
    public int keywordStart;
    public int keywordEnd;
    public int valueStart;
    public char[] chars;
    public final String name;
    public final int length;

    // Reads the character after a backslash; hex pairs are decoded as UTF-8, invalid sequences give '?'.
    public final char readEscapedChar() {
        // This moves pos from the backslash onto the escaped character; a backslash at the very
        // end of the name is an error.
        this.pos++;
        if (this.pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        char escaped = chars[this.pos];
        if (escaped == ' ' ||
                escaped == '%' ||
                escaped == '\\' ||
                escaped == '_' ||
                escaped == '\"' ||
                escaped == '#') {
            return chars[this.pos];
        }
        switch (escaped) {
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return chars[this.pos];
        }
        // Any other character must be the first of two hex digits, for example "\C3".
        int res = readHexByte(this.pos);
        this.pos++;
        if (res < 128) return (char) res;
        // Bytes 0x80 to 0xBF can only be continuation bytes, and bytes above 0xF7 cannot start a
        // sequence, so both give '?'.
        if (res < 192 || res > 247) return '?';
        int i;
        int count;
        // The lead byte sets how many continuation bytes follow and how many of its own bits are
        // kept. For example, "\C3\A9" gives 0xC3 -> one more byte and bits 0x03; then 0xA9 & 0x3F
        // = 0x29, and (3 << 6) + 0x29 = 0xE9.
        if (res <= 223) {
            count = 1;
            res &= 0x1f;
        } else if (res <= 239) {
            count = 2;
            res &= 0x0f;
        } else {
            count = 3;
            res &= 0x07;
        }
        for (i = 0; i < count; i++) {
            this.pos++;
            // Each continuation byte must be written as its own backslash-hex escape; if one is
            // missing, '?' is returned with pos left where the check stopped.
            if (this.pos == length || chars[this.pos] != '\\') {
                return '?';
            }
            this.pos++;
            int next = readHexByte(this.pos);
            this.pos++;
            if ((next & 0xc0) != 0x80) {
                return '?';
            }
            res = (res << 6) + (next & 0x3f);
        }
        // After decoding, pos rests on the last hex digit that was read.
        return (char) res;
    }

    public X500DnParser(X500Principal principal) {
        this.name = principal.getName("RFC2253");
        this.length = name.length();
        this.chars = name.toCharArray();
    }

    public final int readHexByte(int position) {
        int high;
        int low;
        // Two characters, at position and position + 1, must be available.
        if (position + 1 >= length) {
            throw new IllegalStateException("Malformed DN: " + name);
        }
        high = chars[position];
        if (high >= '0' && high <= '9') {
            high = high - '0';
        } else if (high >= 'a' && high <= 'f') {
            // Subtracting ('a' - 10) maps 'a' to 10 through 'f' to 15, so "3F" decodes to 3 * 16 +
            // 15 = 63.
            high = high - ('a' - 10);
        } else if (high >= 'A' && high <= 'F') {
            high = high - ('A' - 10);
        } else {
            throw new IllegalStateException("Malformed DN: " + name);
        }
        low = chars[position + 1];
        if (low >= '0' && low <= '9') {
            low = low - '0';
        } else if (low >= 'a' && low <= 'f') {
            low = low - ('a' - 10);
        } else if (low >= 'A' && low <= 'F') {
            low = low - ('A' - 10);
        } else {
            throw new IllegalStateException("Malformed DN: " + name);
        }
        return (high << 4) + low;
    }

    public final String readAttributeType() {
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        // Returns null when only spaces are left, which marks the end of the input.
        if (pos == length) {
            return null;
        }
        keywordStart = pos;
        // The keyword runs until '=' or a space; reaching the end of the name first means there is
        // no value, which is an error.
        do {
            pos++;
        } while (pos < length && chars[pos] != '=' && chars[pos] != ' ');
        if (pos >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        keywordEnd = pos;
        // Spaces between the keyword and '=' are allowed; after them, anything other than '=' is
        // an error.
        if (chars[pos] == ' ') {
            while (pos < length && chars[pos] != '=' && chars[pos] == ' ') {
                pos++;
            }
            if (chars[pos] != '=' || pos == length) {
                throw new IllegalStateException("Unexpected end of DN: " + name);
            }
        }
        // This steps past '=' and any spaces that follow, leaving pos on the first character of
        // the value.
        do {
            pos++;
        } while (pos < length && chars[pos] == ' ');
        // Strip an "OID." prefix from the attribute type.
        if (keywordEnd - keywordStart > 4
                && chars[keywordStart + 3] == '.'
                && (chars[keywordStart] == 'O' || chars[keywordStart] == 'o')
                && (chars[keywordStart + 1] == 'I' || chars[keywordStart + 1] == 'i')
                && (chars[keywordStart + 2] == 'D' || chars[keywordStart + 2] == 'd')) {
            keywordStart += 4;
        }
        return new String(chars, keywordStart, keywordEnd - keywordStart);
    }
}
