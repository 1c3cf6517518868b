/*
 * Writes one text line per machine event to a log file: each public method passes an event name
 * and its values to write, which joins them with single spaces. Open replaces any current file,
 * and while no file is open, or after opening fails, every event is dropped.
 */
package vendingMachine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import types.CoinResult;
import types.OrderResult;
import types.ProductName;
import types.Result;

/**
 * event log: one line per event with its values, written to the file opened last;
 * nothing is written while no file is open
 */
public class EventLogger {

    /**
     * Null whenever no log is open; write checks it before each line.
     */
    private PrintWriter writer;

    /**
     * Closes any current log first; FileWriter truncates the named file, and autoflush makes each
     * println reach it at once. On IOException the writer stays null.
     */
    public void Open(String filename) {
        Close();
        try {
            writer = new PrintWriter(new FileWriter(filename), true);
        } catch (IOException e) {
            System.err.println("event log not opened: " + e.getMessage());
        }
    }

    /**
     * Calling it again, or with nothing open, does nothing.
     */
    public void Close() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    /**
     * Builds the event name followed by each value after one space, in its string form; for
     * example credit 1 and ACCEPTED give "InsertCoinReply 1 ACCEPTED".
     */
    private void write(String event, Object... values) {
        if (writer == null) {
            return;
        }
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        writer.println(line);
    }

    public void CoinError() {
        write("CoinError");
    }

    public void OutOfOrder() {
        write("OutOfOrder");
    }

    public void SwitchOn() {
        write("SwitchOn");
    }

    public void SwitchOnReply(Result result) {
        write("SwitchOnReply", result);
    }

    public void SwitchOff() {
        write("SwitchOff");
    }

    public void LoadProduct(ProductName product) {
        write("LoadProduct", product);
    }

    public void LoadProductReply() {
        write("LoadProductReply");
    }

    public void OrderProduct(ProductName product) {
        write("OrderProduct", product);
    }

    public void OrderProductReply(OrderResult result) {
        write("OrderProductReply", result);
    }

    public void InsertCoin() {
        write("InsertCoin");
    }

    public void InsertCoinReply(Integer credit, CoinResult result) {
        write("InsertCoinReply", credit, result);
    }

    public void CheckCoin() {
        write("CheckCoin");
    }

    public void CheckCoinReply(CoinResult result) {
        write("CheckCoinReply", result);
    }

    public void ServiceReset() {
        write("ServiceReset");
    }

    public void ServiceResetReply(Result result) {
        write("ServiceResetReply", result);
    }

    public void CoinReset() {
        write("CoinReset");
    }

    public void CoinResetReply(Result result) {
        write("CoinResetReply", result);
    }

    public void ReturnMoney() {
        write("ReturnMoney");
    }

    public void ReturnMoneyReply(Integer amount) {
        write("ReturnMoneyReply", amount);
    }
}
