/*
 * Wires a coin checker and a machine together, registers a console notice for out-of-order,
 * initialises the machine and opens the event log (first argument or a default name). It then
 * reads standard input line by line, dispatches on the first word, and prints each reply until end
 * of input or "quit", then stops logging.
 */
package vendingMachine;

import java.util.EnumMap;
import java.util.Scanner;

import types.CoinResult;
import types.CoinResultCredit;
import types.ProductName;

/**
 * console start: joins the machine, its coin checker and the event log, and runs typed commands
 */
public class Main {

    static final String COMMANDS = "commands: on, off, load PRODUCT, coin, fake, order PRODUCT, return, jam, reset, quit"
            + " (PRODUCT: water, juice, cola)";

    public static void main(String[] args) {
        CoinChecker checker = new CoinChecker();
        MachineLogic machine = new MachineLogic(checker);
        checker.addCoinCheckerProblemListener(machine);
        machine.addOutOfOrderListener(() -> System.out.println("OUT OF ORDER"));
        machine.init();
        machine.startLogging(args.length > 0 ? args[0] : "vendingMachine.log");

        System.out.println(COMMANDS);
        Scanner in = new Scanner(System.in);
        String line;
        // Lines are trimmed before the quit test, so " QUIT " also ends; an empty line splits to
        // one empty word and falls to the default case.
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equalsIgnoreCase("quit")) {
            String[] words = line.split("\\s+");
            try {
                switch (words[0].toLowerCase()) {
                    case "on": {
                        System.out.println(machine.SwitchOn());
                        break;
                    }
                    case "off": {
                        System.out.println(machine.SwitchOff());
                        break;
                    }
                    case "load": {
                        machine.LoadProduct(product(words));
                        // Prints a copy of the stock as an EnumMap, so entries appear in
                        // declaration order WATER, JUICE, COLA.
                        System.out.println(new EnumMap<ProductName, Integer>(machine.stock));
                        break;
                    }
                    case "coin":
                    case "fake": {
                        // "fake" makes the checker answer NOT_ACCEPTED and "coin" clears the flag
                        // before the check.
                        checker.fakeCoin = words[0].equalsIgnoreCase("fake");
                        // When insertion is not allowed InsertCoin is never called and
                        // NOT_OPERATIONAL is printed directly.
                        if (machine.insertCoinAlowed()) {
                            CoinResultCredit reply = machine.InsertCoin();
                            System.out.println(reply.getCoinResult() + " credit " + reply.getCredit());
                        } else {
                            System.out.println(CoinResult.NOT_OPERATIONAL);
                        }
                        break;
                    }
                    case "order": {
                        System.out.println(machine.OrderProduct(product(words)) + " credit " + machine.getCredit());
                        break;
                    }
                    case "return": {
                        System.out.println(machine.ReturnMoney());
                        break;
                    }
                    case "jam": {
                        checker.Jam();
                        break;
                    }
                    case "reset": {
                        System.out.println(machine.Reset());
                        break;
                    }
                    default: {
                        System.out.println(COMMANDS);
                    }
                }
            } catch (IllegalArgumentException e) {
                // unknown product
                System.out.println(COMMANDS);
            }
        }
        machine.stopLogging();
    }

    private static ProductName product(String[] words) {
        // A missing second word becomes an empty name, so valueOf throws IllegalArgumentException
        // just as for an unknown name and the loop prints the command list; "order Cola" maps to
        // COLA.
        return ProductName.valueOf((words.length > 1 ? words[1] : "").toUpperCase());
    }
}
