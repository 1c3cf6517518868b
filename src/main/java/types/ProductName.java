/*
 * Products the machine stocks; console words map here by uppercase lookup.
 */
package types;

public enum ProductName {
    WATER, JUICE, COLA
}
