/*
 * A reversible substitution cipher that swaps the letters of "petronilka" with the digits 0 to 9
 * and leaves every other character unchanged. One static map serves both directions, because each
 * letter maps to a digit and that digit maps back to the same letter. Encoding writes an
 * upper-case mapped letter as a '|' marker followed by its digit, and decoding reads the marker as
 * a flag that upper-cases the next mapped character. The map is filled on the first call to encode
 * or decode, and main runs a full round trip on the joined command-line arguments.
 */
package cz.telneren.security;

import java.util.HashMap;

public class Petronilka {

    /**
     * Shared by encode and decode and left empty until the first of them calls initEncode, so an
     * empty map means not yet initialised.
     */
    private static HashMap<Character, Character> PETRONILKA = new HashMap<Character, Character>(0);
    // marks that the following substituted character was upper case
    private static char UPPERCASE_IDENTIFICATOR = '|';

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private Petronilka() {
    }

    public static void main(String[] args) {
        String text = String.join(" ", args);
        System.out.println("ORIGINAL:     " + text);
        String encoded = encode(text);
        System.out.println("ZASIFROVANO:  " + encoded);
        String decoded = decode(encoded);
        System.out.println("ROZSIFROVANO: " + decoded);
    }

    // symmetric substitution: letters of "petronilka" <-> digits 0-9
    private static void initEncode() {
        // Clearing first means a repeated call rebuilds the same twenty entries instead of adding
        // to old ones.
        PETRONILKA.clear();
        PETRONILKA.put('p', '0');
        PETRONILKA.put('e', '1');
        PETRONILKA.put('t', '2');
        PETRONILKA.put('r', '3');
        PETRONILKA.put('o', '4');
        PETRONILKA.put('n', '5');
        PETRONILKA.put('i', '6');
        PETRONILKA.put('l', '7');
        PETRONILKA.put('k', '8');
        PETRONILKA.put('a', '9');
        PETRONILKA.put('0', 'p');
        PETRONILKA.put('1', 'e');
        PETRONILKA.put('2', 't');
        PETRONILKA.put('3', 'r');
        PETRONILKA.put('4', 'o');
        PETRONILKA.put('5', 'n');
        PETRONILKA.put('6', 'i');
        PETRONILKA.put('7', 'l');
        PETRONILKA.put('8', 'k');
        PETRONILKA.put('9', 'a');
    }

    /**
     * Example: "Pes" becomes "|01s", since 'P' is upper case and maps to '0', 'e' maps to '1', and
     * 's' is not in the map; digits in the input come out as lower-case letters.
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        } else if (value.length() == 0) {
            return value;
        }
        // Lazy setup, so encode works without any prior call.
        if (PETRONILKA.isEmpty()) {
            initEncode();
        }
        StringBuilder exit = new StringBuilder(value.length());
        for (char znak : value.toCharArray()) {
            // Lookup is on the lower-case form, so 'P' and 'p' both find '0'; the original case is
            // checked only afterwards.
            Character nahrada = PETRONILKA.get(Character.toLowerCase(znak));
            if (nahrada == null) {
                exit.append(znak);
            } else {
                if (Character.isUpperCase(znak)) {
                    exit.append(UPPERCASE_IDENTIFICATOR);
                }
                exit.append(nahrada);
            }
        }
        return exit.toString();
    }

    /**
     * Reverses encode: "|01s" gives 'P', 'e', 's', which is "Pes" again.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        } else if (value.length() == 0) {
            return value;
        }
        if (PETRONILKA.isEmpty()) {
            initEncode();
        }
        StringBuilder exit = new StringBuilder(value.length());
        // Holds the effect of a '|' marker until the next mapped character uses it.
        boolean isUpperCase = false;
        for (char znak : value.toCharArray()) {
            // The marker itself is never written to the output.
            if (znak == UPPERCASE_IDENTIFICATOR) {
                isUpperCase = true;
            } else {
                Character nahrada = PETRONILKA.get(Character.toLowerCase(znak));
                if (nahrada == null) {
                    exit.append(znak);
                } else {
                    if (isUpperCase) {
                        exit.append(Character.toUpperCase(nahrada));
                        // The flag is reset so that only the character right after the marker is
                        // upper-cased.
                        isUpperCase = false;
                    } else {
                        exit.append(nahrada);
                    }
                }
            }
        }
        return exit.toString();
    }
}
