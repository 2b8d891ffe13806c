/*
 * Checks the painter's parts that need no GL. These are which mods a tab and a search text leave
 * visible, and that paint returns an image of the requested size with and without a detail view.
 */
package horizon;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.EnumSet;
import java.util.List;

import horizon.HorizonModConfig.Mod;
import org.junit.jupiter.api.Test;

class HorizonModPainterTest {
    @Test
    void tabsAndTurkishSearchNarrowTheCards() {
        // Tab 0 with an empty query shows every mod in declaration order.
        assertEquals(List.of(Mod.values()), HorizonModPainter.visible(0, ""));
        assertEquals(List.of(Mod.SPRINT), HorizonModPainter.visible(3, ""));
        // Surrounding spaces are ignored and o matches ö, finding both mods in the Görsel
        // category.
        assertEquals(List.of(Mod.BRIGHT, Mod.PERSPECTIVE), HorizonModPainter.visible(0, " gorsel "));
        // Upper-case İ matches the lower-case title of the potion mod.
        assertEquals(List.of(Mod.POTIONS), HorizonModPainter.visible(0, "İKSİR"));
        // Tab and query must both match, and the Bilgi mods are not on tab 1.
        assertEquals(List.of(), HorizonModPainter.visible(1, "bilgi"));
        assertEquals(List.of(), HorizonModPainter.visible(0, "qwxz"));
    }

    @Test
    void paintsAtTheAskedSize() {
        for (Mod detail : new Mod[] {null, Mod.PERSPECTIVE}) {
            BufferedImage image = HorizonModPainter.paint(720, 440, EnumSet.of(Mod.FPS), 0, "", "", false, detail);
            assertEquals(720, image.getWidth());
            assertEquals(440, image.getHeight());
        }
    }
}
