/*
 * Stateless static helpers for strings and lists: an integer check, left padding of a number,
 * in-place removal of nulls, a character split, removal of line breaks, and trimming text to a
 * byte length in a given encoding.
 */
package cz.telneren.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class StringUtils {

    private static final Logger LOG = Logger.getLogger(StringUtils.class.getName());
    public static final String LINE_SEPARATOR_UNIX = "\n";
    public static final String LINE_SEPARATOR_WINDOWS = "\r\n";
    public static final String LINE_SEPARATOR_MAC = "\r";

    private StringUtils() {
    }

    /**
     * Relies on Integer.parseInt throwing, so null, " 12" and values beyond the int range all
     * return false.
     */
    public static boolean canBeStringInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Pads on the left up to pocetMist characters, so (42, 5, '0') gives "00042"; a longer number
     * is returned unchanged, and a null cislo throws.
     */
    public static String doplnZnakyPredCislo(Integer cislo, int pocetMist, char znak) {
        StringBuilder sbExit = new StringBuilder(cislo.toString());
        while (sbExit.length() < pocetMist) {
            sbExit.insert(0, znak);
        }
        return sbExit.toString();
    }

    /**
     * Modifies and returns the same list; stepping i back after each removal re-checks the element
     * that moved into that slot, so [a, null, null, b] becomes [a, b].
     */
    public static List removeNullFromList(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    /**
     * "a,,b" with ',' gives ["a", "", "b"], and "a," gives ["a", ""] because the last-character
     * check adds the remaining piece; an empty value returns an empty list.
     */
    public static List<String> split(String value, char separator, boolean emptyAsNull, boolean trimElements) {
        List<String> exit = new ArrayList<>(0);
        String next = "";
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == separator) {
                if (trimElements) {
                    exit.add(next.trim());
                } else {
                    exit.add(next);
                }
                next = "";
            } else {
                next += value.charAt(i);
            }
            if (value.length() == i + 1) {
                if (trimElements) {
                    exit.add(next.trim());
                } else {
                    exit.add(next);
                }
            }
        }
        // Runs after trimming, so with both flags " " between separators becomes null.
        if (emptyAsNull) {
            for (int i = 0; i < exit.size(); i++) {
                if (exit.get(i).length() == 0) {
                    exit.set(i, null);
                }
            }
        }
        return exit;
    }

    /**
     * Removes every '\n' and '\r', so "a\r\nb" becomes "ab"; null and "" are returned as they are.
     */
    public static String removeEnter(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(0);
        for (char znak : value.toCharArray()) {
            if (znak == '\n' || znak == '\r') {
                continue;
            }
            sb.append(znak);
        }
        return sb.toString();
    }

    /**
     * Example in UTF-8 with length 3: "čau" takes 4 bytes, so it is cut to "ča", which takes 3; a
     * null encoding means "UTF8".
     */
    public static String trimTextToLength(String text, int length, String encoding) throws UnsupportedEncodingException {
        if (encoding == null) {
            encoding = "UTF8";
        }

        // shorten until the kept text, multi-byte characters included, fits into length bytes
        int substringLength = Math.min(length, text.length());
        while (text.substring(0, substringLength).getBytes(encoding).length > length) {
            substringLength--;
        }
        return text.substring(0, substringLength);
    }
}
