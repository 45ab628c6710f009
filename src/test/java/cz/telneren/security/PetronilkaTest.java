/*
 * Checks the Petronilka text cipher: that main prints the arguments joined by a space together
 * with their encoded and decoded forms, and that encode and decode undo each other and pass null
 * and empty input through unchanged.
 */
package cz.telneren.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class PetronilkaTest {

    @Test
    public void mainShowsJoinedArgumentsEncodedAndDecoded() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer before it is read below.
        System.setOut(new PrintStream(buffer, true));
        try {
            Petronilka.main(new String[]{"Pet", "2026"});
        } finally {
            // Restored in finally so a failing main cannot leave later tests writing into the
            // buffer.
            System.setOut(out);
        }
        String[] lines = buffer.toString().split("\\R");
        assertEquals("ORIGINAL:     Pet 2026", lines[0]);
        assertEquals("ZASIFROVANO:  |012 tpti", lines[1]);
        assertEquals("ROZSIFROVANO: Pet 2026", lines[2]);
    }

    @Test
    public void encodeAndDecodeAreReversible() {
        String text = "Petronilka PETR 0189 xyz!";
        String encoded = Petronilka.encode(text);
        assertEquals("|0123456789 |0|1|2|3 peka xyz!", encoded);
        assertEquals(text, Petronilka.decode(encoded));
        assertNull(Petronilka.encode(null));
        assertNull(Petronilka.decode(null));
        assertEquals("", Petronilka.encode(""));
        assertEquals("", Petronilka.decode(""));
    }
}
