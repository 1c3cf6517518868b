/*
 * Callback the coin checker invokes on each registered listener on Jam.
 */
package vendingMachine;

public interface CoinCheckerProblemListener {

    void CoinCheckerProblem();
}
