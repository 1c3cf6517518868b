/*
 * Callback fired when the machine goes out of order, such as a console notice.
 */
package vendingMachine;

public interface OutOfOrderListener {

    void OutOfOrder();
}
