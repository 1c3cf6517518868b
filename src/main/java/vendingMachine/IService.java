package vendingMachine;

import types.ProductName;
import types.Result;

/**
 * service side of the vending machine
 */
public interface IService {

    /**
     * Tests expect FAIL when the machine is already on.
     */
    Result SwitchOn();

    Result SwitchOff();

    void LoadProduct(ProductName product);

    Result Reset();
}
