/*
 * Outcomes of inserting a coin, used in replies and log lines.
 */
package types;

public enum CoinResult {
    ACCEPTED, NOT_ACCEPTED, NOT_OPERATIONAL
}
