/*
 * Drives the plug-in end to end: each test builds a Server that loads the plug-in from the test
 * class path, types console lines at it and checks the players' messages and skins. Name and
 * profile look-ups go to a local MojangApi started once. The config file and the skin sessions
 * outlive a Server, so both are reset before each test, and the MySQL test also needs a database
 * server on localhost.
 */
package net.dalvodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mojang.MojangApi;
import net.dalvodor.event.PlayerChangeSkinEvent;
import net.dalvodor.utils.SkinChangeAPI;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What the plug-in does, typed at the stand-in server's console with the plug-in loaded from its plugin.yml. */
class SkinChangerTest {

    /**
     * Deleted before each test, so every enable starts from the bundled config.yml.
     */
    private static final Path CONFIG = Path.of("plugins/SkinChanger/config.yml");
    private Server server;

    @BeforeAll
    static void startMojangApi() throws Exception {
        // Port 0 lets the system pick a free port; both properties name one server because it
        // answers the name and profile paths alike.
        String url = "http://localhost:" + MojangApi.start(0).getAddress().getPort();
        System.setProperty("mojang.api", url);
        System.setProperty("mojang.sessionserver", url);
    }

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The sessions are reached statically and survive a new Server, so they are emptied before
        // enabling again.
        SkinChangeAPI.getSkinSessions().clear();
        restart();
    }

    private void restart() throws Exception {
        server = new Server();
        server.load(getClass().getClassLoader());
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    private static String message(String key) {
        return SkinChanger.getInstance().getMessage("Command.skin." + key);
    }

    private String skinUrl(String name) {
        return server.getPlayer(name).getPlayerProfile().getProperties().stream()
                .map(property -> new String(Base64.getDecoder().decode(property.getValue())).replaceAll(".*\"url\":\"([^\"]*)\".*", "$1"))
                .findFirst().orElse(null);
    }

    @Test
    void enablingSavesTheConfigAndRegistersSkin() {
        assertTrue(Files.exists(CONFIG));
        List<String> console = new ArrayList<>();
        // The console sender is a plain lambda, not a Player, so /skin is refused.
        server.dispatch(console::add, "/skin Notch");
        assertEquals(List.of("\u00a78[\u00a7bSkinChanger\u00a78] \u00a77\u00a7cOnly players can use this command."), console);
    }

    @Test
    void skinTakesTheNamedAccountsSkin() {
        List<PlayerChangeSkinEvent> heard = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(PlayerChangeSkinEvent event) {
                heard.add(event);
            }
        }, SkinChanger.getInstance());
        // The unknown name finds no account, so the first attempt leaves the profile empty.
        run("join Steve", "op Steve", "Steve /skin nosuchname123");
        Player steve = server.getPlayer("Steve");
        assertEquals(null, skinUrl("Steve"));
        assertFalse(SkinChangeAPI.hasActiveSkin(steve));

        steve.setExp(0.5f);
        run("Steve /skin Notch");
        assertEquals("http://localhost/skins/Notch.png", skinUrl("Steve"));
        assertEquals(0.5f, steve.getExp());
        assertEquals(List.of(message("skinNotFound"), message("skinChanged")), steve.getMessages());
        assertTrue(SkinChangeAPI.hasActiveSkin(steve));
        assertEquals(steve.getPlayerProfile().getProperties().iterator().next().getValue(), heard.get(0).getToSkin().getValue());
    }

    @Test
    void skinOfAnotherPlayerNeedsTheSecondPermission() {
        run("join Steve", "op Steve", "join Alex", "join Bob", "perm Bob skinchanger.skin");
        // Steve, an op, sets Alex's skin, but $teve is not online; Bob holds only
        // skinchanger.skin, which cannot name another player.
        run("Steve /skin jeb_ Alex", "Steve /skin jeb_ $teve", "Bob /skin Notch Alex");
        assertEquals("http://localhost/skins/jeb_.png", skinUrl("Alex"));
        assertEquals(List.of(message("otherPlayerSkinChanged").replace("%PLAYER%", "Alex"),
                message("otherPlayerNotFound").replace("%PLAYER%", "$teve")), server.getPlayer("Steve").getMessages());
        assertEquals(List.of(message("noPermission")), server.getPlayer("Bob").getMessages());
    }

    @Test
    void refusalsAndUsage() {
        run("join Bob", "Bob /skin Notch", "op Bob", "Bob /skin", "Bob /skin Notch Bob Alex");
        // The call made before op gives noPermission; the two malformed calls add the use message
        // and plugin.yml's usage line.
        assertEquals(List.of(message("noPermission"), message("use"), "/skin <name> [player]"), server.getPlayer("Bob").getMessages());
        assertEquals(null, skinUrl("Bob"));
    }

    @Test
    void mysqlKeepsTheLatestSkinForTheNextJoin() throws Exception {
        // Turns MySQL on in the saved config that restart reads; dropping the table clears skins
        // from earlier runs.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("use: false", "use: true"));
        try (var connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/skinchanger", "skinchanger", "skinchanger")) {
            connection.createStatement().execute("DROP TABLE IF EXISTS SkinChanger");
        }
        restart();
        run("join Steve", "op Steve", "Steve /skin Notch");
        assertTrue(SkinChangeAPI.hasActiveSQLSkin(server.getPlayer("Steve")));
        run("Steve /skin jeb_");

        // Emptying the sessions and restarting leaves the database as the only source, so the join
        // must bring back jeb_, not Notch.
        SkinChangeAPI.getSkinSessions().clear();
        restart();
        run("join Steve");
        assertEquals("http://localhost/skins/jeb_.png", skinUrl("Steve"));
    }
}
