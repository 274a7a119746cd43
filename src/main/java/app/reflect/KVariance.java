/*
 * Variance choices for a type parameter or projection.
 */
package app.reflect;

public enum KVariance {
    INVARIANT,
    IN,
    OUT
}
