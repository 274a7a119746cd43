/*
 * Lists the four relationship multiplicities an attribute can declare.
 */
package app.mapping;

public enum Cardinality {
    ONE_TO_ONE,
    ONE_TO_MANY,
    MANY_TO_ONE,
    MANY_TO_MANY
}
