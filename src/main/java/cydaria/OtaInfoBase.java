/*
 * Empty abstract type with no members, usable only through subclasses.
 */
package cydaria;

public abstract class OtaInfoBase {
}
