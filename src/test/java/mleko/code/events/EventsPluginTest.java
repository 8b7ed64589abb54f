/*
 * Drives the plug-in end to end through StubServer by feeding it typed lines (console commands,
 * "NAME: " player commands, "op NAME" and "tab " completions) and checking the captured console
 * text. Before each test the plug-in is enabled once into a fresh temporary plugins folder, which
 * writes MlekoEvents/config.yml, and small caps are then switched off by editing that file's text.
 * Each later serve call enables a new plug-in instance, which loads the edited file, runs the
 * lines, and disables it at end of input. output swaps System.out for a buffer around one call,
 * and serve strips colour codes so that assertions compare plain text.
 */
package mleko.code.events;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import stubs.StubServer;

/**
 * Runs typed lines through the stand-in server. Small caps are off unless a test turns them on.
 */
class EventsPluginTest {

    /**
     * JUnit gives each test its own empty folder, so no config from an earlier test carries over.
     */
    @TempDir
    File plugins;

    @BeforeEach
    void plainMessages() throws Throwable {
        // Wrapped in output only to keep the enable banner off the real console; the captured text
        // is dropped.
        output(() -> StubServer.enable(plugins));
        config("use-small-caps: true", "use-small-caps: false");
    }

    /**
     * Replaces raw text rather than YAML keys: every occurrence of from changes, and a from that
     * is absent leaves the file unchanged without any error.
     */
    private void config(String from, String to) throws Exception {
        Path file = plugins.toPath().resolve("MlekoEvents/config.yml");
        Files.writeString(file, Files.readString(file).replace(from, to));
    }

    private static String output(Executable server) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF_8 on both ends keeps small-caps characters intact through the byte buffer.
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            server.execute();
        } finally {
            // Restored in finally, so a failing server call still gives the console back to later
            // tests.
            System.setOut(console);
        }
        return out.toString(UTF_8);
    }

    private String serve(String... lines) throws Throwable {
        String text = String.join("\n", lines);
        // Each element becomes one read line, and end of input makes serve call onDisable. The
        // regex drops each section sign and the character after it, so "§8[§bEVENTS§8]" becomes
        // "[EVENTS]".
        return output(() -> StubServer.serve(plugins, new BufferedReader(new StringReader(text))))
                .replaceAll("\u00a7.", "");
    }

    @Test
    void enableSavesConfigAndShowsVersion() throws Throwable {
        Path config = plugins.toPath().resolve("MlekoEvents/config.yml");
        // Removing the file that @BeforeEach wrote makes enable copy the default config again.
        Files.delete(config);
        assertTrue(serve().contains("[console] Wersja: 1.0.0"));
        assertTrue(Files.readString(config).contains("event-join:"));
    }

    @Test
    void helpForNoOrUnknownSubcommand() throws Throwable {
        // Help is printed twice, once for no argument and once for "foo", so the reload line
        // occurs twice and split yields 3 pieces.
        assertEquals(3, serve("event", "event foo").split("/event reload - przeladowuje").length);
    }

    @Test
    void startNeedsAdminAndNoRunningEvent() throws Throwable {
        assertTrue(serve("event start").contains("[console] [EVENTS] Event rozpoczety przez konsola!"));
        // Steve is no operator, so his start is refused. After "op Admin", Admin's start is
        // broadcast to Steve, and the console's start then finds an event already running.
        String out = serve("Steve: event start", "op Admin", "Admin: event start", "event start");
        assertTrue(out.contains("[Steve] [EVENTS] Nie masz uprawnien!"));
        assertTrue(out.contains("[Steve] [EVENTS] Event rozpoczety przez Admin!"));
        assertTrue(out.contains("[console] [EVENTS] Event juz trwa!"));
    }

    @Test
    void joinClearsInventoryAndCounts() throws Throwable {
        // Trace: the join before start is refused, and Steve then joins as (1). His repeated join
        // prints nothing, since Alex's inventory line follows straight after the console copy.
        // Alex joins as (2), and the console cannot join.
        String out = serve("Steve: event join", "event start", "Steve: event join", "Steve: event join",
                "Alex: event join", "event join");
        assertTrue(out.contains("[Steve] [EVENTS] Zaden event nie trwa!"));
        assertTrue(out.contains("* inventory of Steve cleared\n[Steve] [EVENTS] Steve dolaczyl do eventu! (1)"));
        assertTrue(out.contains("[console] [EVENTS] Steve dolaczyl do eventu! (1)\n* inventory of Alex"));
        assertTrue(out.contains("Alex dolaczyl do eventu! (2)\n[console] Tylko gracze moga dolaczyc"));
    }

    @Test
    void leaveCountsOnlyMembers() throws Throwable {
        // Two joins give a count of 2, and Steve's leave makes it (1). His second leave is silent,
        // because the console's refusal comes next.
        String out = serve("event start", "Steve: event join", "Alex: event join", "Steve: event leave",
                "Steve: event leave", "event leave");
        assertTrue(out.contains("[console] [EVENTS] Steve opuscil event! (1)\n[console] Tylko gracze"));
    }

    @Test
    void listShowsCountAndStarter() throws Throwable {
        String out = serve("event list", "op Admin", "Admin: event start", "Steve: event join", "event list");
        assertTrue(out.contains("[console] [EVENTS] Zaden event nie trwa!"));
        assertTrue(out.contains("[console] [EVENTS] Uczestnikow: 1 | Rozpoczal: Admin"));
    }

    @Test
    void stopTeleportsParticipantsToLobby() throws Throwable {
        String out = serve("event start", "Steve: event join", "event stop", "event list");
        assertTrue(out.contains("[console] [EVENTS] Event zostal zakonczony!\n* Steve teleported to world"
                + " 0.0 64.0 0.0\n[console] [EVENTS] Zaden event nie trwa!"));
        // The stub's getWorld knows only "world", so the lobby world "nether" resolves to null and
        // nobody is teleported.
        config("world: world", "world: nether");
        assertFalse(serve("event start", "Steve: event join", "event stop").contains("teleported"));
    }

    @Test
    void reloadReadsEditedConfig() throws Throwable {
        // enable and run are called directly rather than serve, so no disable banner follows.
        // endsWith can then see that the second reload read the edited message.
        String out = output(() -> {
            StubServer.enable(plugins);
            StubServer.run("event reload");
            config("Config przeladowany!", "Nowy config!");
            StubServer.run("event reload");
        });
        assertTrue(out.endsWith("Nowy config!\n"));
    }

    @Test
    void disableStopsRunningEvent() throws Throwable {
        // There is no stop line, so the end of input triggers onDisable, which ends the event and
        // teleports Steve before the banner.
        String out = serve("event start", "Steve: event join");
        assertTrue(out.contains("Event zostal zakonczony!\n* Steve teleported to world 0.0 64.0 0.0\n"));
        assertTrue(out.contains("[console] EVENTSPLUGIN - wylaczony"));
    }

    @Test
    void missingMessageShowsPlaceholder() throws Throwable {
        config("event-already-running:", "renamed:");
        // The second start looks up the renamed key and gets the placeholder naming it.
        assertTrue(serve("event start", "event start").contains("[EVENTS] [brak wiadomosci: event-already-running]"));
    }

    @Test
    void smallCapsKeepColoursAndPlaceholders() throws Throwable {
        config("use-small-caps: false", "use-small-caps: true");
        // Output is not stripped here, so colour codes must survive conversion while the plain
        // words turn into small caps.
        String out = output(() -> StubServer.serve(plugins, new BufferedReader(new StringReader(
                "event start\nSteve: event join"))));
        assertTrue(out.contains("[Steve] \u00a78[\u00a7bEVENTS\u00a78] \u00a7r\u00a7fSteve \u00a7a"
                + "ᴅᴏʟᴀᴄᴢʏʟ ᴅᴏ ᴇᴠᴇɴᴛᴜ! \u00a77(1)"));
    }

    @Test
    void tabCompletesSubcommands() throws Throwable {
        // The trailing space gives one empty argument, which every subcommand matches. "L" is
        // lowercased and matches leave and list, and two arguments give an empty list.
        String out = serve("tab Steve: event ", "tab Steve: event L", "tab Steve: event join x");
        assertTrue(out.contains("[start, stop, join, leave, list, reload]\n[leave, list]\n[]\n"));
    }
}
