/*
 * Checks X500DnParser on a distinguished name with escaped characters and a multi-valued RDN. The
 * test moves pos by hand before each call to readAttributeType or readEscapedChar.
 */
package app.x500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class X500DnParserTest {

    @Test
    public void readsAttributeTypesAndEscapedCharactersOfAPrincipal() {
        X500DnParser parser = new X500DnParser(new X500Principal("CN=Dupont\\, Jean+OU=R\\+D, O=a\\00b"));
        // name is the principal's RFC 2253 form: the space after the RDN comma is dropped and the
        // escapes are kept.
        assertEquals("CN=Dupont\\, Jean+OU=R\\+D,O=a\\00b", parser.name);

        assertEquals("CN", parser.readAttributeType());
        // readAttributeType leaves pos on the first character of the value, just past the =.
        assertEquals('D', parser.chars[parser.pos]);
        parser.pos = parser.name.indexOf('\\', parser.pos);
        // pos must sit on the backslash, and readEscapedChar returns the character it escapes.
        assertEquals(',', parser.readEscapedChar());

        parser.pos = parser.name.indexOf('+') + 1;
        assertEquals("OU", parser.readAttributeType());
        parser.pos = parser.name.indexOf('\\', parser.pos);
        assertEquals('+', parser.readEscapedChar());

        parser.pos = parser.name.indexOf(",O=") + 1;
        assertEquals("O", parser.readAttributeType());
        parser.pos = parser.name.indexOf('\\', parser.pos);
        // The hex pair 00 decodes to NUL and pos ends on the pair's last digit, so b lies one
        // further.
        assertEquals('\0', parser.readEscapedChar());
        assertEquals('b', parser.chars[parser.pos + 1]);

        parser.pos = parser.length;
        // At the end of the name there is no type to read, so null comes back.
        assertNull(parser.readAttributeType());
    }
}
