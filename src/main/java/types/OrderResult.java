/*
 * Answers to a product order, printed by the console and logged.
 */
package types;

public enum OrderResult {
    DELIVERED, NOT_ENOUGH_MONEY, NO_PRODUCTS_AVAILABLE, NOT_OPERATIONAL
}
