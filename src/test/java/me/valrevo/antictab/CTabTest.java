/*
 * Drives the cTab plugin through a StandInServer console and checks what it prints. Each test
 * feeds console lines, reads the captured output and matches it against expected messages. Config
 * changes are made by rewriting plugins/cTab/config.yml in the temporary folder and then running
 * "ctab reload". So each test starts from the config the plugin writes at startup.
 */
package me.valrevo.antictab;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class CTabTest {
    @TempDir
    Path dir;
    /**
     * The server's PrintStream writes into this buffer with autoflush on, so run can read
     * everything printed since the last reset.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Each test gets a fresh server with ProtocolLib present. Its startup log stays in out
        // until the first run call.
        server = new StandInServer(dir.toFile(), true, new PrintStream(out, true));
    }

    /**
     * Returns what these lines printed plus anything still unread, then clears the buffer. With no
     * lines it returns pending output such as startup logs.
     */
    private String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString();
        out.reset();
        return printed;
    }

    private String reload(String config, String... lines) throws IOException {
        Files.writeString(dir.resolve("plugins/cTab/config.yml"), config);
        // Reload output and the lines' output are read separately but joined, so an assertion sees
        // both in order.
        return run("ctab reload") + run(lines);
    }

    @Test
    void startAndStop() throws Exception {
        assertTrue(run().contains("Found ProtocolLib 5.4.0"));
        assertTrue(Files.readString(dir.resolve("plugins/cTab/config.yml")).contains("commandCounter: 0"));
        assertEquals("[cTab] Disabled.\n", run("stop"));
        // The second server reuses the same folder without ProtocolLib. Its startup output must
        // end with the plugin disabling itself.
        server = new StandInServer(dir.toFile(), false, new PrintStream(out, true));
        assertTrue(run().endsWith("to use cTab..\n[cTab] Disabled.\n"));
    }

    @Test
    void listedTabIsDenied() throws Exception {
        assertTrue(run("tab Steve /VER").endsWith("Steve <- §cYou can't tab-complete that command.\ntab /VER cancelled\n"));
        // "/ve" passes, and once Steve is op "/ver" passes too, though it was blocked for him
        // before.
        assertEquals("tab /ve passed\ntab /ver passed\n", run("tab Steve /ve", "op Steve", "tab Steve /ver"));
        assertTrue(reload("enabled: false", "tab Alex /ver").endsWith("passed\n"));
        assertTrue(reload("cancel_event: false", "tab Alex /ver").endsWith("passed\n"));
    }

    @Test
    void counterRunsCommandOnNthTry() throws Exception {
        String tab = "tab Steve /ver";
        assertTrue(reload("commandCounter: 1", tab).endsWith("dispatched: kick Steve Stop trying to see our plugins.\n"));
        // With a counter of 3, two tries by Steve and one by Alex print no kick, so tries are
        // counted per player. The next Steve try then kicks him.
        assertFalse(reload("commandCounter: 3", tab, tab, "tab Alex /ver").contains("kick"));
        assertTrue(run(tab).contains("kick Steve"));
        assertTrue(run(tab, tab, tab).endsWith("our plugins.\n"));
    }

    @Test
    void ctabUsageAndReload() throws Exception {
        assertTrue(run("ctab").endsWith("Usage : /ctab reload\n"));
        // "/ver" passes once only "/msg" is listed, so the reloaded list replaces the default one.
        assertTrue(reload("blocked_commands: [/msg]", "tab Steve /ver", "tab Steve /msg").matches("(?s).*reloaded.\ntab /ver passed.*msg cancelled\n"));
        assertTrue(run("as Steve ctab reload").endsWith("You can't do this.\n"));
        // Even an op gets the "from console." reply, so reload works only from the console.
        assertTrue(run("op Steve", "as Steve ctab reload").endsWith("from console.\n"));
    }
}
