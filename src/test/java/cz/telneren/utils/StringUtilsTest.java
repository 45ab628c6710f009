/*
 * Pins down the edge behaviour of StringUtils helpers: integer parsing limits, left padding,
 * in-place null removal, field splitting, line-break removal and cutting text to a byte length in
 * a charset.
 */
package cz.telneren.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

public class StringUtilsTest {

    @Test
    public void canBeStringIntegerAcceptsIntRangeOnly() {
        assertTrue(StringUtils.canBeStringInteger("-42"));
        assertTrue(StringUtils.canBeStringInteger("+42"));
        // One more than Integer.MAX_VALUE, so it fails even though every character is a digit.
        assertFalse(StringUtils.canBeStringInteger("2147483648"));
        assertFalse(StringUtils.canBeStringInteger("abc"));
        assertFalse(StringUtils.canBeStringInteger(null));
    }

    @Test
    public void doplnZnakyPredCisloPadsToWidth() {
        assertEquals("007", StringUtils.doplnZnakyPredCislo(7, 3, '0'));
        // A number wider than the width comes back whole, not cut.
        assertEquals("1234", StringUtils.doplnZnakyPredCislo(1234, 3, '0'));
    }

    @Test
    public void removeNullFromListChangesListInPlace() {
        // Copied into an ArrayList because Arrays.asList cannot shrink and the removal happens in
        // place.
        List<String> list = new ArrayList<>(Arrays.asList("a", null, null, "b"));
        assertSame(list, StringUtils.removeNullFromList(list));
        assertEquals(Arrays.asList("a", "b"), list);
    }

    @Test
    public void splitKeepsEmptyFields() {
        assertEquals(Arrays.asList("a", "", "b"), StringUtils.split("a,,b", ',', false, false));
        assertEquals(Arrays.asList("a", ""), StringUtils.split("a,", ',', false, false));
        assertEquals(Collections.emptyList(), StringUtils.split("", ',', false, false));
        assertEquals(Arrays.asList(" a ", " "), StringUtils.split(" a , ", ',', false, false));
        // With both flags set the fields are trimmed and the blank one comes back as null.
        assertEquals(Arrays.asList("a", null), StringUtils.split(" a , ", ',', true, true));
    }

    @Test
    public void removeEnterDropsLineBreaks() {
        assertEquals("ab", StringUtils.removeEnter("a\r\nb\n"));
        assertNull(StringUtils.removeEnter(null));
        assertEquals("", StringUtils.removeEnter(""));
    }

    @Test
    public void trimTextToLengthFitsIntoBytes() throws Exception {
        // "žluťoučký" takes 13 bytes in UTF-8; the first ten bytes hold "žluťouč"
        assertEquals("žluťouč", StringUtils.trimTextToLength("žluťoučký", 10, "UTF-8"));
        // Byte sizes as in UTF-8: ž 2, l 1 and u 1 make 4, so ť with its 2 bytes no longer fits.
        assertEquals("žlu", StringUtils.trimTextToLength("žluť", 4, null));
        // € takes three bytes, so only one fits.
        assertEquals("€", StringUtils.trimTextToLength("€€€", 3, null));
        assertEquals("abc", StringUtils.trimTextToLength("abc", 10, null));
    }
}
