/*
 * Shows a full-screen mod management panel that is drawn as one picture. Each state change calls
 * repaint, which has HorizonModPainter paint the whole panel at window pixel size. repaint then
 * round-trips the image through PNG into a DynamicTexture registered under PANEL, and render only
 * stretches that texture over the screen. Clicks are scaled into the painter's fixed layout and
 * hit-tested against its boxes. The enabled set is a working copy taken from the runtime config in
 * init and reaches the file only through Save.
 */
package horizon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

public final class HorizonModScreen extends Screen {
    /**
     * PANEL is registered again with a new texture on every repaint. SHELL is registered once per
     * init.
     */
    public static final ResourceLocation PANEL=ResourceLocation.fromNamespaceAndPath("horizon","mod_management"),SHELL=ResourceLocation.fromNamespaceAndPath("horizon","textures/gui/mod_management/modern_shell.png");
    /**
     * While detail is non-null a detail view is open. It takes precedence over every click and
     * over Escape.
     */
    private final Screen parent;private Set<HorizonModConfig.Mod> enabled;private int tab;private String query="",status="";private boolean error;private HorizonModConfig.Mod detail;private DynamicTexture panel;

    public HorizonModScreen(Screen parent){super(Component.literal("Mod Yönetimi"));this.parent=parent;}
    /**
     * If reading the config throws, its message becomes an error status and the working set falls
     * back to defaults. The file itself is left alone.
     */
    @Override protected void init(){HorizonSmoothUiRenderer.init();minecraft.getTextureManager().register(SHELL,new HorizonModernShellTexture(SHELL));try{HorizonModConfig config=HorizonModRuntime.config();enabled=EnumSet.noneOf(HorizonModConfig.Mod.class);for(HorizonModConfig.Mod mod:HorizonModConfig.Mod.values())if(config.enabled(mod))enabled.add(mod);}catch(Exception exception){status=exception.getMessage();error=true;enabled=HorizonModConfig.defaults();}repaint();}
    /**
     * Painting uses the window's pixel size rather than the GUI size, so the texture keeps full
     * resolution. Registering under the same PANEL id replaces the previous texture.
     */
    private void repaint(){try{ByteArrayOutputStream png=new ByteArrayOutputStream();ImageIO.write(HorizonModPainter.paint(minecraft.getWindow().getWidth(),minecraft.getWindow().getHeight(),enabled,tab,query,status,error,detail),"png",png);panel=new DynamicTexture(()->"horizon mod management",NativeImage.read(png.toByteArray()));minecraft.getTextureManager().register(PANEL,panel);}catch(IOException exception){throw new UncheckedIOException(exception);}}
    /**
     * Linear filtering smooths the scale-down from window pixels to the GUI-sized blit. With a
     * 720x440 GUI the whole texture is drawn at 0,0, 720x440.
     */
    @Override public void render(GuiGraphics graphics,int mouseX,int mouseY,float partialTick){HorizonSmoothUiRenderer.enableLinearBlend();HorizonSmoothUiRenderer.setLinearTextureFiltering(panel.getId());graphics.blit(PANEL,0,0,0,0,width,height,width,height);}
    /**
     * Boxes are half-open, so x + w and y + h fall outside the box.
     */
    private static boolean in(HorizonModPainter.Box box,int x,int y){return x>=box.x()&&y>=box.y()&&x<box.x()+box.w()&&y<box.y()+box.h();}

    /**
     * For example, with WIDTH 1440 and a 720-wide screen, a click at x 62.5 maps to layout x 125.
     */
    @Override public boolean mouseClicked(MouseButtonEvent event,boolean doubleClick){int x=(int)(event.x()*HorizonModPainter.WIDTH/width),y=(int)(event.y()*HorizonModPainter.HEIGHT/height);
        // Any click while a detail view is open only closes it, wherever it lands. Back and Close
        // return without repainting because the screen is leaving.
        if(detail!=null)detail=null;
        else if(in(HorizonModPainter.BACK,x,y)||in(HorizonModPainter.CLOSE,x,y)){onClose();return true;}
        else if(in(HorizonModPainter.MINIMIZE,x,y)){GLFW.glfwIconifyWindow(minecraft.getWindow().handle());return true;}
        else if(in(HorizonModPainter.DEFAULTS,x,y)){enabled=HorizonModConfig.defaults();status="Varsayılan ayarlar yüklendi.";error=false;}
        else if(in(HorizonModPainter.SAVE,x,y))try{HorizonModRuntime.config().save(enabled);status="Ayarlar kaydedildi.";error=false;}catch(Exception exception){status=exception.getMessage();error=true;}
        else if(!pick(x,y))return false;
        // A click reaches the repaint only when it changed state; misses already returned false.
        repaint();return true;}
    /**
     * Tabs are tested before cards. Cards are indexed by position in the list visible for the
     * current tab and query, so card(i) is the i-th shown mod, not a fixed one. An 18x18 box at
     * 225,13 from the card's corner opens its details. Anywhere else on the card toggles the mod:
     * remove returns false when the mod is absent, and then add turns it on.
     */
    private boolean pick(int x,int y){for(int i=0;i<HorizonModPainter.TABS.length;i++)if(in(HorizonModPainter.tab(i),x,y)){tab=i;return true;}List<HorizonModConfig.Mod> shown=HorizonModPainter.visible(tab,query);for(int i=0;i<shown.size();i++){HorizonModPainter.Box b=HorizonModPainter.card(i);HorizonModConfig.Mod mod=shown.get(i);if(!in(b,x,y))continue;if(in(new HorizonModPainter.Box(b.x()+225,b.y()+13,18,18),x,y))detail=mod;else if(!enabled.remove(mod))enabled.add(mod);return true;}return false;}
    /**
     * Backspace on an empty query, and every key other than Escape and Backspace, goes to the
     * superclass without a repaint.
     */
    @Override public boolean keyPressed(KeyEvent event){if(event.key()==GLFW.GLFW_KEY_ESCAPE&&detail==null){onClose();return true;}if(event.key()==GLFW.GLFW_KEY_ESCAPE)detail=null;else if(event.key()==GLFW.GLFW_KEY_BACKSPACE&&!query.isEmpty())query=query.substring(0,query.length()-1);else return super.keyPressed(event);repaint();return true;}
    /**
     * Each typed code point is appended and repainted at once, so filtering is live.
     */
    @Override public boolean charTyped(CharacterEvent event){query+=Character.toString(event.codepoint());repaint();return true;}
    /**
     * The parent may be null, which leaves no screen open.
     */
    @Override public void onClose(){minecraft.setScreen(parent);}
}
