/*
 * Turns a NodeContainer into a String through one convert method.
 */
package app.lifecycle2;

public interface Converter {
    String convert(NodeContainer nodeContainer);
}
