/*
 * A contract for resolving a string to an int through indexOf.
 */
package app.survey2;

public interface Lookup {
    int indexOf(String str);
}
