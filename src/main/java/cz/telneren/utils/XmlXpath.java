/*
 * Declares an empty public class with no fields or methods.
 */
package cz.telneren.utils;

public class XmlXpath {
}
