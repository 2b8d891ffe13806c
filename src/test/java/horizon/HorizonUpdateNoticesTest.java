/*
 * Checks that technicalUpdate accepts plugin update notices, with or without § formatting codes,
 * and rejects chat that only resembles them, null and a padded notice.
 */
package horizon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HorizonUpdateNoticesTest {
    @Test
    void knownNoticesAreTold() {
        for (String line : new String[] {
                "(FAWE) An update for FastAsyncWorldEdit is available.", "§7[FAWE] §eA new release for FastAsyncWorldEdit is available",
                "You are running build 912, the latest build is 950.", "Update at https://ci.athion.net/job/FastAsyncWorldEdit/",
                "§aA newer version of DecentHolograms is available. Download it from:", "- https://www.spigotmc.org/resources/96927/",
                "- https://modrinth.com/plugin/decentholograms", "An update for PlaceholderAPI (PlaceholderAPI, 2.11.7)",
                "is available at https://modrinth.com/plugin/placeholderapi", "You're 3 EssentialsX dev build(s) out of date!",
                "§6Download it here: https://essentialsx.net/downloads.html", "§b[Yetenekler] §fYeni güncelleme mevcut!",
                "[YETENEKLER] Modrinth üzerinden indir: x", "https://modrinth.com/plugin/UDC2avLS/version/1.4"}) {
            // The line doubles as the failure message, so a failing run names the notice that went
            // unrecognized.
            assertTrue(HorizonUpdateNotices.technicalUpdate(line), line);
        }
    }

    @Test
    void otherTextIsNot() {
        // A notice retyped in player chat, lowercased and behind a name tag, must not count.
        assertFalse(HorizonUpdateNotices.technicalUpdate("<Steve> an update for fastasyncworldedit is available"));
        // Extra words after a real build line must fail, so a prefix match is not enough.
        assertFalse(HorizonUpdateNotices.technicalUpdate("You are running build 912, the latest build is 950 today"));
        // A notice's bracketed tag with another message: the tag alone must not decide.
        assertFalse(HorizonUpdateNotices.technicalUpdate("[Yetenekler] Yeteneğin yükseldi!"));
        assertFalse(HorizonUpdateNotices.technicalUpdate(null));
        // A known notice followed by 8192 spaces must still be rejected.
        assertFalse(HorizonUpdateNotices.technicalUpdate("(FAWE) An update for FastAsyncWorldEdit is available." + " ".repeat(8192)));
    }
}
