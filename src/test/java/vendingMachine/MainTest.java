/*
 * Runs Main end to end: it swaps standard input for a scripted command session and standard output
 * for a buffer, passes a temporary log path, and restores both streams in finally even if main
 * throws.
 */
package vendingMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typedCommandsRunTheMachine() throws Exception {
        File log = folder.newFile("session.log");
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("on\ncoin\ncoin\norder water\nreturn\njam\norder cola\nreset\nquit\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[] {log.getPath()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\\R");
        // Line one is the command list and is skipped; the rest traces the script: water takes
        // credit from 2 to 1, return gives 1, jam prints the notice, and the next order answers
        // NOT_OPERATIONAL with credit 0.
        assertEquals(Arrays.asList("OK", "ACCEPTED credit 1", "ACCEPTED credit 2", "DELIVERED credit 1", "1",
                "OUT OF ORDER", "NOT_OPERATIONAL credit 0", "OK"), Arrays.asList(lines).subList(1, lines.length));
        // Only checks that these lines are present, not their order.
        assertTrue(Files.readAllLines(log.toPath()).containsAll(Arrays.asList("OrderProductReply DELIVERED",
                "ReturnMoneyReply 1", "CoinError", "OutOfOrder", "ServiceResetReply OK")));
    }
}
