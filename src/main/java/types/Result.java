/*
 * Plain success or failure reply for switching and resetting operations.
 */
package types;

public enum Result {
    OK, FAIL
}
