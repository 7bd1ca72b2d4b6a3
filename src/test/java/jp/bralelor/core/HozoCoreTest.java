/*
 * Checks that HozoCore.main prints the name-and-version line followed by the rights text, with
 * each line ended by the platform line separator.
 */
package jp.bralelor.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HozoCoreTest {

    @Test
    public void mainPrintsNameVersionAndRights() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Captures standard output as UTF-8 and restores the old stream in finally, even when main
        // throws.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            HozoCore.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String nl = System.lineSeparator();
        assertEquals("HozoCore Version 1.1.14 alpha (2012/01/28)" + nl + HozoCore.VERSION_INFO_RIGHTS + nl,
                buf.toString("UTF-8"));
    }
}
