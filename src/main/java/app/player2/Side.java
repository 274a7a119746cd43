/*
 * Two sides, left and right, with no behavior of their own.
 */
package app.player2;

public enum Side {
    LEFT,
    RIGHT;
}
