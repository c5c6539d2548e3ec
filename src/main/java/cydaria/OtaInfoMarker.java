/*
 * Empty abstract type with no members; it carries no state or behavior.
 */
package cydaria;

public abstract class OtaInfoMarker {
}
