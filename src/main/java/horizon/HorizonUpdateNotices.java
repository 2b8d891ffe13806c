/*
 * Recognizes chat lines that are plugin update notices. `technicalUpdate` strips formatting codes,
 * trims and lower-cases the message, and then tests it against fixed prefixes, exact texts and
 * whole-string patterns. Lines with a bracketed or parenthesized tag are routed to `updateText`
 * after the tag is removed.
 */
package horizon;

import java.util.Locale;
import java.util.regex.Pattern;

public final class HorizonUpdateNotices {
    /**
     * Matches a section sign plus one code character: a digit, a to f, k to o, r or x. For
     * example, "§a§lHi" becomes "Hi".
     */
    private static final Pattern FORMATTING = Pattern.compile("§[0-9a-fk-orx]", Pattern.CASE_INSENSITIVE);

    private HorizonUpdateNotices() {
    }

    public static boolean technicalUpdate(String message) {
        // Null or very long messages return false before any regex work runs.
        if (message == null || message.length() > 8192) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the default locale, so the English
        // prefixes below match everywhere.
        String text = FORMATTING.matcher(message).replaceAll("").strip()
                .toLowerCase(Locale.ROOT);
        // Both prefixes are 7 characters long
        if (text.startsWith("(fawe) ") || text.startsWith("[fawe] ")) {
            // For example, "[FAWE] An update for FastAsyncWorldEdit is available" is reduced to a
            // tagged remainder that matches.
            return updateText(text.substring(7).strip());
        }
        // String.matches needs the whole text to match, so "You are running build 12, the latest
        // build is 15!" matches, but the same sentence with extra words after it does not.
        return text.matches("you are running build [0-9]+, the latest build is [0-9]+[.!]?")
                || text.startsWith("update at https://ci.athion.net/job/fastasyncworldedit")
                || text.startsWith("a newer version of decentholograms is available. download it")
                || text.startsWith("a new version of decentholograms is available")
                || text.matches("-?\\s*https://www\\.spigotmc\\.org/resources/96927/?")
                || text.matches("-?\\s*https://modrinth\\.com/plugin/decentholograms/?")
                || text.startsWith("an update for placeholderapi (placeholderapi,")
                || text.startsWith("is available at https://modrinth.com/plugin/placeholderapi")
                || text.matches("you['\u2019]re [0-9]+ essentialsx dev build\\(s\\) out of date!")
                || text.equals("download it here: https://essentialsx.net/downloads.html")
                || text.startsWith("[yetenekler]") && (text.contains("yeni güncelleme mevcut!")
                || text.contains("modrinth üzerinden indir:"))
                || text.startsWith("https://modrinth.com/plugin/udc2avls/version/");
    }

    /**
     * Receives text that is already lower-cased and stripped of its tag, and only these two
     * prefixes count.
     */
    private static boolean updateText(String text) {
        return text.startsWith("an update for fastasyncworldedit is available")
                || text.startsWith("a new release for fastasyncworldedit is available");
    }
}
