/*
 * Runs the vending machine as a state machine with the states Off, Operational and Error, which
 * decide whether switching, loading, ordering and coin insertion take effect; credit counts
 * accepted coins, and two maps hold each product's price and stock. Each operation logs its
 * request to the shared static logger, acts on the current state and logs its reply. The coin
 * checker is handed in through the constructor and can call CoinCheckerProblem, which moves the
 * machine to Error and notifies the registered out-of-order listeners. init must run before any
 * other operation, since state and stock are set only there; Reset is the way out of Error.
 */
package vendingMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import types.CoinResult;
import types.CoinResultCredit;
import types.MachineState;
import types.OrderResult;
import types.ProductName;
import types.Result;

/**
 * vending machine logic
 */
public class MachineLogic implements IService, IUser, CoinCheckerProblemListener {

    /**
     * Notified in registration order by CoinCheckerProblem; nothing ever removes an entry.
     */
    private List<OutOfOrderListener> outOfOrderListeners = new ArrayList<OutOfOrderListener>();


    @Override
    public void addOutOfOrderListener(OutOfOrderListener toAdd) {
        outOfOrderListeners.add(toAdd);
    }

    /**
     * Used both as the starting stock per product in init and as the amount added per LoadProduct
     * call.
     */
    final Integer stockValue = 2;

    /**
     * Static, so every instance shares the checker passed to the most recently constructed
     * instance.
     */
    public static CoinChecker coinChecker;
    public static EventLogger logger = new EventLogger();

    public MachineState state;
    /**
     * Counts coins: each accepted coin adds 1, and prices are in the same unit.
     */
    public Integer credit = 0;
    public Map<ProductName, Integer> price = new HashMap<ProductName, Integer>();
    public Map<ProductName, Integer> stock = new HashMap<ProductName, Integer>();

    /**
     * Only prices are set here, with WATER 1, JUICE 2 and COLA 3; stock and state stay unset until
     * init.
     */
    public MachineLogic(CoinChecker checker) {
        //init prices
        price.put(ProductName.WATER, 1); // Wasser
        price.put(ProductName.JUICE, 2); // Fruchtsaft
        price.put(ProductName.COLA, 3); // Cola

        coinChecker = checker;
    }

    /**
     * Calling init again discards any loaded stock and unspent credit and switches the machine
     * off.
     */
    public void init() {
        credit = 0;
        state = MachineState.Off;

        stock.put(ProductName.WATER, stockValue);
        stock.put(ProductName.JUICE, stockValue);
        stock.put(ProductName.COLA, stockValue);
    }

    public void startLogging(String filename) {
        logger.Open(filename);
    }

    public void stopLogging() {
        logger.Close();
    }

    public Integer getCredit() {
        return credit;
    }

    /**
     * Puts the machine into the error state and notifies the out-of-order listeners.
     */
    @Override
    public void CoinCheckerProblem() {
        // The state changes before the listeners run, so a listener that reads state already sees
        // Error.
        logger.CoinError();
        state = MachineState.Error;
        //Notify listeners to follow change
        for (OutOfOrderListener listener : outOfOrderListeners) {
            listener.OutOfOrder();
        }
        logger.OutOfOrder();
    }

    @Override
    public Result SwitchOn() {
        // turn on machine
        logger.SwitchOn();

        // Only Off can switch on; from Error a successful Reset is needed first, since it leaves
        // the machine Off.
        switch (state) {
            case Off: {
                state = MachineState.Operational;
                logger.SwitchOnReply(Result.OK);
                return Result.OK;
            }
            case Operational: {
                logger.SwitchOnReply(Result.FAIL);
                return Result.FAIL;
            }
            case Error: {
                logger.SwitchOnReply(Result.FAIL);
                return Result.FAIL;
            }
        }
        logger.SwitchOnReply(Result.FAIL);
        return Result.FAIL;
    }

    @Override
    public Result SwitchOff() {
        // shut down

        logger.SwitchOff();

        // Only Operational can switch off, and any unspent credit is kept.
        switch (state) {
            case Off: {
                return Result.FAIL;
            }
            case Operational: {
                state = MachineState.Off;
                return Result.OK;
            }
            case Error: {
                return Result.FAIL;
            }
        }
        return Result.FAIL;
    }

    @Override
    public void LoadProduct(ProductName product) {
        // load product into machine

        logger.LoadProduct(product);

        switch (state) {
            case Off: {
                logger.LoadProductReply();
                return;
            }
            case Operational: {
                // Adds stockValue to the current count, for example from 2 to 4 after one load;
                // Off and Error leave stock unchanged but still log a reply.
                stock.put(product, stock.get(product) + stockValue);
                String audioFilePath = "src/sounds/loadProducts.wav";
                SoundPlayer soundPlayer = new SoundPlayer();
                soundPlayer.play(audioFilePath); // Sound when products were loaded
                logger.LoadProductReply();
                return;
            }
            case Error: {
                logger.LoadProductReply();
                return;
            }
        }
        logger.LoadProductReply();
    }

    @Override
    public OrderResult OrderProduct(ProductName product) {
        // order product

        logger.OrderProduct(product);

        switch (state) {
            case Off: {
                logger.OrderProductReply(OrderResult.NOT_OPERATIONAL);
                return OrderResult.NOT_OPERATIONAL;
            }
            case Operational: {
                // Credit is checked before stock, so with credit 1 a COLA order yields
                // NOT_ENOUGH_MONEY even when COLA is sold out. With credit 3, a JUICE order leaves
                // credit 1 and lowers the stock from 2 to 1.
                if (credit < price.get(product)) {
                    logger.OrderProductReply(OrderResult.NOT_ENOUGH_MONEY);
                    return OrderResult.NOT_ENOUGH_MONEY;
                } else {
                    if (stock.get(product) == 0) {
                        logger.OrderProductReply(OrderResult.NO_PRODUCTS_AVAILABLE);
                        return OrderResult.NO_PRODUCTS_AVAILABLE;
                    } else {
                        credit = credit - price.get(product);
                        stock.put(product, stock.get(product) - 1);
                        String audioFilePath = "src/sounds/delivered.wav";
                        SoundPlayer soundPlayer = new SoundPlayer();
                        soundPlayer.play(audioFilePath);
                        logger.OrderProductReply(OrderResult.DELIVERED);
                        return OrderResult.DELIVERED;
                    }
                }
            }
            case Error: {
                logger.OrderProductReply(OrderResult.NOT_OPERATIONAL);
                return OrderResult.NOT_OPERATIONAL;
            }
        }
        logger.OrderProductReply(OrderResult.NOT_OPERATIONAL);
        return OrderResult.NOT_OPERATIONAL;
    }

    /**
     * Logs the InsertCoin request that InsertCoin itself never logs, plus a NOT_OPERATIONAL reply
     * with credit -1 when refused. InsertCoin does not check state, so callers must ask here
     * first.
     */
    public Boolean insertCoinAlowed() {
        logger.InsertCoin();
        if(state != MachineState.Operational) {
            logger.InsertCoinReply(-1, CoinResult.NOT_OPERATIONAL);
        }
        return state == MachineState.Operational;
    }

    @Override
    public CoinResultCredit InsertCoin()
    {
        // insert coin / bill
        CoinResultCredit coinResultCredit = new CoinResultCredit(CoinResult.ACCEPTED, credit);
        String audioFilePath = "src/sounds/real-coin-drop.wav";
        SoundPlayer soundPlayer = new SoundPlayer();

        // let the coin checker validate the inserted coin
        soundPlayer.play(audioFilePath);
        logger.CheckCoin();
        // The drop sound has already played whatever the checker decides; an accepted coin adds
        // exactly 1 to credit, and a rejected one leaves credit and the reported credit unchanged.
        CoinResult coinResult = coinChecker.CheckCoin();
        if (coinResult == CoinResult.ACCEPTED) {
            credit = credit + 1;

            coinResultCredit.setCredit(credit);
            logger.CheckCoinReply(coinResultCredit.getCoinResult());
            logger.InsertCoinReply(coinResultCredit.getCredit(), coinResultCredit.getCoinResult());
            return coinResultCredit;
        } else {
            coinResultCredit.setCoinResult(CoinResult.NOT_ACCEPTED);

            logger.CheckCoinReply(coinResultCredit.getCoinResult());
            logger.InsertCoinReply(coinResultCredit.getCredit(), coinResultCredit.getCoinResult());
            return coinResultCredit;
        }
    }

    @Override
    public Result Reset() {
        // reset the coin checker; the machine ends up off on success, in error otherwise

        logger.ServiceReset();
        logger.CoinReset();
        // Credit is left untouched, so a later ReturnMoney can still give back coins.
        Result result = coinChecker.ResetCoinChecker();
        logger.CoinResetReply(result);
        logger.ServiceResetReply(result);

        if (result == Result.OK) {
            state = MachineState.Off;
            return Result.OK;
        }
        else {
            state = MachineState.Error;
            return Result.FAIL;
        }
    }

    @Override
    public Integer ReturnMoney() {
        // give back inserted (but not spent) coins / bills
        logger.ReturnMoney();
        // The amount is captured before the loop empties credit, so the caller gets the refunded
        // count. For example, credit 3 plays three drop sounds, returns 3 and leaves credit at 0.
        // This runs in any state, and -1 signals that nothing was returned.
        Integer currentCredit = credit;

        if (credit > 0) {
            while (credit > 0) {
                String audioFilePath = "src/sounds/coin-drop-1.wav";
                SoundPlayer soundPlayer = new SoundPlayer();
                soundPlayer.play(audioFilePath);
                credit = credit - 1;
            }
            logger.ReturnMoneyReply(currentCredit);
            return currentCredit;

        }
        else {
            // nothing to return
            logger.ReturnMoneyReply(-1);
            return -1;
        }
    }
}
