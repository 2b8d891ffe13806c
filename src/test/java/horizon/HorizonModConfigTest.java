/*
 * Checks HorizonModConfig against real files in a per-test temporary directory. It covers defaults
 * when the file or a key is missing, a save round trip that creates the config directory, and a
 * bad value that throws without touching the file.
 */
package horizon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Set;

import horizon.HorizonModConfig.Mod;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HorizonModConfigTest {
    @TempDir
    Path dir;

    /**
     * Reads the state back through enabled, the only query the config offers.
     */
    private static Set<Mod> enabled(HorizonModConfig config) {
        Set<Mod> mods = EnumSet.noneOf(Mod.class);
        for (Mod mod : Mod.values()) if (config.enabled(mod)) mods.add(mod);
        return mods;
    }

    @Test
    void defaultsMissingKeysAndSaving() throws IOException {
        Path file = dir.resolve("config/horizon-mods.properties");
        // With no file, exactly the seven defaults FPS through COORDS are on.
        assertEquals(EnumSet.range(Mod.FPS, Mod.COORDS), enabled(new HorizonModConfig(file)));
        new HorizonModConfig(file).save(EnumSet.of(Mod.SPRINT, Mod.PING));
        assertEquals(EnumSet.of(Mod.SPRINT, Mod.PING), enabled(new HorizonModConfig(file)));
        // Only FPS is given, so every other key falls back to its default and SPRINT and PING from
        // the save are off again.
        Files.writeString(file, "FPS=false\n");
        assertEquals(EnumSet.range(Mod.CPS, Mod.COORDS), enabled(new HorizonModConfig(file)));
    }

    @Test
    void otherValueThrowsAndLeavesTheFile() throws IOException {
        Path file = Files.writeString(dir.resolve("horizon-mods.properties"), "# mine\nCLOCK=maybe\n");
        byte[] before = Files.readAllBytes(file);
        // The message must name the bad key, and the comment line survives because nothing is
        // written.
        assertTrue(assertThrows(IOException.class, () -> new HorizonModConfig(file)).getMessage().contains("CLOCK"));
        assertArrayEquals(before, Files.readAllBytes(file));
    }
}
