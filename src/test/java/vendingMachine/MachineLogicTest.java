/*
 * Unit tests for MachineLogic driven through a CoinChecker, covering switching, loading, coins,
 * ordering, money return, jam and reset, and the event log. Each test gets a fresh machine wired
 * as in Main.
 */
package vendingMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import types.CoinResult;
import types.MachineState;
import types.OrderResult;
import types.ProductName;
import types.Result;

public class MachineLogicTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CoinChecker checker;
    private MachineLogic machine;

    @Before
    public void setUp() {
        checker = new CoinChecker();
        machine = new MachineLogic(checker);
        checker.addCoinCheckerProblemListener(machine);
        machine.init();
    }

    /**
     * Inserts count coins, calling insertCoinAlowed before each InsertCoin in the same pairing
     * Main uses; replies are ignored.
     */
    private void coins(int count) {
        for (int i = 0; i < count; i++) {
            machine.insertCoinAlowed();
            machine.InsertCoin();
        }
    }

    @Test
    public void switching() {
        assertEquals(Result.OK, machine.SwitchOn());
        assertEquals(Result.FAIL, machine.SwitchOn());
        assertEquals(Result.OK, machine.SwitchOff());
        assertEquals(Result.FAIL, machine.SwitchOff());
    }

    @Test
    public void loadingAddsOnlyWhenOperational() {
        machine.LoadProduct(ProductName.JUICE);
        // Expects JUICE stock 2 after a load while off, then 4 after switching on and loading
        // again.
        assertEquals(Integer.valueOf(2), machine.stock.get(ProductName.JUICE));
        machine.SwitchOn();
        machine.LoadProduct(ProductName.JUICE);
        assertEquals(Integer.valueOf(4), machine.stock.get(ProductName.JUICE));
    }

    @Test
    public void coins() {
        assertFalse(machine.insertCoinAlowed());
        machine.SwitchOn();
        coins(1);
        checker.fakeCoin = true;
        // With fakeCoin set the checker answers NOT_ACCEPTED, and the credit must stay at the 1
        // from the accepted coin.
        assertEquals(CoinResult.NOT_ACCEPTED, machine.InsertCoin().getCoinResult());
        assertEquals(Integer.valueOf(1), machine.getCredit());
    }

    @Test
    public void ordering() {
        assertEquals(OrderResult.NOT_OPERATIONAL, machine.OrderProduct(ProductName.WATER));
        machine.SwitchOn();
        coins(3);
        assertEquals(OrderResult.DELIVERED, machine.OrderProduct(ProductName.JUICE));
        // Three coins give credit 3; credit 1 left after DELIVERED means JUICE costs 2, and one
        // JUICE remains.
        assertEquals(Integer.valueOf(1), machine.getCredit());
        assertEquals(Integer.valueOf(1), machine.stock.get(ProductName.JUICE));
        machine.stock.put(ProductName.COLA, 0);
        // With credit 1 and COLA stock emptied, the expected answer is NOT_ENOUGH_MONEY, so money
        // is judged before stock in this case.
        assertEquals(OrderResult.NOT_ENOUGH_MONEY, machine.OrderProduct(ProductName.COLA));
        coins(2);
        assertEquals(OrderResult.NO_PRODUCTS_AVAILABLE, machine.OrderProduct(ProductName.COLA));
    }

    @Test
    public void moneyBack() {
        machine.SwitchOn();
        coins(3);
        assertEquals(Integer.valueOf(3), machine.ReturnMoney());
        assertEquals(Integer.valueOf(0), machine.getCredit());
        assertEquals(Integer.valueOf(-1), machine.ReturnMoney());
    }

    @Test
    public void outOfOrderAndReset() {
        MachineState[] seen = new MachineState[1];
        // Records the state when the listener fires, proving the machine is already in Error as it
        // notifies.
        machine.addOutOfOrderListener(() -> seen[0] = machine.state);
        machine.SwitchOn();
        checker.Jam();
        assertEquals(MachineState.Error, seen[0]);
        assertEquals(Result.OK, machine.Reset());
        assertEquals(MachineState.Off, machine.state);

        // A second machine whose checker refuses reset: Reset must answer FAIL and leave Error.
        machine = new MachineLogic(new CoinChecker() {
            @Override
            public Result ResetCoinChecker() {
                return Result.FAIL;
            }
        });
        machine.init();
        assertEquals(Result.FAIL, machine.Reset());
        assertEquals(MachineState.Error, machine.state);
    }

    @Test
    public void eventLog() throws Exception {
        File log = folder.newFile("events.log");
        machine.startLogging(log.getPath());
        machine.SwitchOn();
        machine.insertCoinAlowed();
        machine.InsertCoin();
        machine.stopLogging();
        // Expected log order: each request line precedes its reply, and the coin check is logged
        // inside the InsertCoin pair.
        assertEquals(Arrays.asList("SwitchOn", "SwitchOnReply OK", "InsertCoin", "CheckCoin",
                "CheckCoinReply ACCEPTED", "InsertCoinReply 1 ACCEPTED"), Files.readAllLines(log.toPath()));
    }
}
