package horizon;

import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

public final class HorizonServerContext {
    /**
     * A section sign plus any one character, so upper-case or unknown codes are removed as well as
     * the usual colour codes.
     */
    private static final Pattern FORMATTING = Pattern.compile("§.");

    private HorizonServerContext() {
    }

    /**
     * True when a world is loaded and the title of its sidebar objective, without formatting
     * codes, names Skyblock in any case.
     */
    public static boolean skyblock() {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.level == null) {
            return false;
        }
        // With no objective in the sidebar slot the method returns false.
        Objective sidebar = client.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
        return sidebar != null && FORMATTING.matcher(sidebar.getDisplayName().getString()).replaceAll("")
                .toLowerCase(Locale.ROOT).contains("skyblock");
    }
}
