/*
 * Declares the user operations: inserting a coin, ordering a product, reclaiming credit, and
 * listening for out-of-order.
 */
package vendingMachine;

import types.CoinResultCredit;
import types.OrderResult;
import types.ProductName;

/**
 * user side of the vending machine
 */
public interface IUser {

    CoinResultCredit InsertCoin();

    OrderResult OrderProduct(ProductName product);

    Integer ReturnMoney();

    void addOutOfOrderListener(OutOfOrderListener toAdd);
}
