package vendingMachine;

import java.util.ArrayList;
import java.util.List;

import types.CoinResult;
import types.Result;

/**
 * Stand-in for the coin checker device, which is not part of this project: it accepts every
 * coin unless fakeCoin is set, always resets, and reports a problem to its listeners on Jam().
 */
public class CoinChecker {

    public boolean fakeCoin = false;

    private List<CoinCheckerProblemListener> problemListeners = new ArrayList<CoinCheckerProblemListener>();

    public void addCoinCheckerProblemListener(CoinCheckerProblemListener toAdd) {
        problemListeners.add(toAdd);
    }

    public CoinResult CheckCoin() {
        return fakeCoin ? CoinResult.NOT_ACCEPTED : CoinResult.ACCEPTED;
    }

    public Result ResetCoinChecker() {
        return Result.OK;
    }

    public void Jam() {
        for (CoinCheckerProblemListener listener : problemListeners) {
            listener.CoinCheckerProblem();
        }
    }
}
