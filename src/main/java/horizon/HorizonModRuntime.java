/*
 * Holds the static hooks the client calls for each feature: a lazily loaded config, mouse-click
 * counting, a sprint override, a gamma override, free-look camera control and the HUD overlay.
 * Every feature check goes through on(), which needs the config flag and HorizonModScope's
 * permission for the current server context. The click queues and the free-look offsets are static
 * state shared between the input hooks and the HUD or camera hooks.
 */
package horizon;

import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Locale;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import org.lwjgl.glfw.GLFW;

public final class HorizonModRuntime {
    private static HorizonModConfig config;
    /**
     * nanoTime stamps of presses from the last second; mouse stops adding once a queue holds 1000
     * entries.
     */
    private static final ArrayDeque<Long> LEFT=new ArrayDeque<>(),RIGHT=new ArrayDeque<>();
    private static final DateTimeFormatter CLOCK=DateTimeFormatter.ofPattern("HH:mm");
    private static boolean freeLook;private static float freeYaw,freePitch;private static ClientLevel freeWorld;private static LocalPlayer freePlayer;

    private HorizonModRuntime(){}
    /**
     * If loading fails, config stays null and the exception is rethrown wrapped, so every later
     * call retries the load.
     */
    public static synchronized HorizonModConfig config(){if(config==null){Path path=Minecraft.getInstance().gameDirectory.toPath().resolve("config/horizon-mods.properties"); try{config=new HorizonModConfig(path);}catch(Exception exception){throw new IllegalStateException("Mod tercihleri okunamadı; mevcut dosya korundu.",exception);}}return config;}
    /**
     * Any exception, including a failed config load, reports the mod as off instead of breaking
     * the calling hook.
     */
    private static boolean on(HorizonModConfig.Mod mod){try{return config().enabled(mod)&&HorizonModScope.allowed(mod,HorizonServerContext.skyblock());}catch(Exception exception){return false;}}
    /**
     * A zero window handle counts as unfocused.
     */
    private static boolean focused(Minecraft client){long handle=client.getWindow().handle();return handle!=0&&GLFW.glfwGetWindowAttrib(handle,GLFW.GLFW_FOCUSED)==GLFW.GLFW_TRUE;}
    private static boolean playing(Minecraft client){return client!=null&&client.level!=null&&client.player!=null&&client.screen==null&&focused(client);}    

    /**
     * Only presses count, and only while playing; buttons other than left and right are ignored.
     * Pruning before adding keeps the queue size equal to the presses within the last second.
     */
    public static void mouse(MouseButtonEvent event,int action){Minecraft client=Minecraft.getInstance();if(action!=GLFW.GLFW_PRESS||!playing(client))return;ArrayDeque<Long>clicks=event.button()==GLFW.GLFW_MOUSE_BUTTON_LEFT?LEFT:event.button()==GLFW.GLFW_MOUSE_BUTTON_RIGHT?RIGHT:null;if(clicks==null)return;long now=System.nanoTime();prune(clicks,now);if(clicks.size()<1000)clicks.addLast(now);}    
    /**
     * Entries are ordered oldest first, so the loop stops at the first one under a second old;
     * with now=2.5e9, a stamp at 1.4e9 is removed (1.1e9 apart) and one at 1.6e9 is kept.
     */
    private static void prune(ArrayDeque<Long>clicks,long now){while(!clicks.isEmpty()&&now-clicks.peekFirst()>=1_000_000_000L)clicks.removeFirst();}
    /**
     * A real key state always wins. Otherwise sprint reads as held only while SPRINT is allowed,
     * the player is in game, forward is held and sneak is not, and every other mapping reads as
     * not held.
     */
    public static boolean keyDown(KeyMapping mapping,boolean physical){if(physical)return true;Minecraft client=Minecraft.getInstance();return client!=null&&client.options!=null&&mapping==client.options.keySprint&&on(HorizonModConfig.Mod.SPRINT)&&playing(client)&&client.options.keyUp.isDown()&&!client.options.keyShift.isDown();}
    public static float gamma(float original){Minecraft client=Minecraft.getInstance();return client!=null&&client.level!=null&&on(HorizonModConfig.Mod.BRIGHT)?16:original;}

    // Holding left Alt detaches the camera; the offsets reset whenever the key is released or the world/player changes.
    private static boolean free(){Minecraft client=Minecraft.getInstance();boolean active=playing(client)&&on(HorizonModConfig.Mod.PERSPECTIVE)&&GLFW.glfwGetKey(client.getWindow().handle(),GLFW.GLFW_KEY_LEFT_ALT)==GLFW.GLFW_PRESS;if(!active){freeLook=false;freeYaw=freePitch=0;freeWorld=null;freePlayer=null;return false;}if(!freeLook||freeWorld!=client.level||freePlayer!=client.player){freeYaw=freePitch=0;freeWorld=client.level;freePlayer=client.player;}freeLook=true;return true;}
    public static CameraType cameraType(CameraType selected){return free()?CameraType.THIRD_PERSON_BACK:selected;}
    /**
     * While free-look is active, mouse deltas go into the offsets at 0.15 per unit instead of
     * turning the player. Yaw wraps with % and keeps its sign, and the pitch offset is clamped so
     * player pitch plus offset stays within ±90; at XRot 30 the offset range is -120 to 60.
     */
    public static void turn(LocalPlayer player,double dx,double dy){if(free()){freeYaw=(freeYaw+(float)(dx*.15))%360;freePitch=Math.max(-90-player.getXRot(),Math.min(90-player.getXRot(),freePitch+(float)(dy*.15)));}else player.turn(dx,dy);}    
    public static float cameraYaw(float original){return free()?original+freeYaw:original;}
    /**
     * Each of these hooks calls free() again, so releasing Alt zeroes the offsets on the next
     * call.
     */
    public static float cameraPitch(float original){return free()?Math.max(-90,Math.min(90,original+freePitch)):original;}

    /**
     * Draws a dark backing box, a 2-px accent bar on its left edge, then the text.
     */
    private static void label(GuiGraphics graphics,Font font,String text,int x,int y){graphics.fill(x-4,y-3,x+font.width(text)+5,y+12,0x92070A12);graphics.fill(x-4,y-3,x-2,y+12,0xC28B5CF6);graphics.drawString(font,text,x,y,0xFFF0EDF7);}    
    /**
     * Left-side items stack from y=9 in steps of 19, and the key grid starts at whatever y FPS and
     * CPS leave. The clock is centred at the top, ping sits top right and coordinates sit 56 above
     * the bottom. Key labels wider than 18 px shrink to their first character. Potions list at
     * most six entries from y=32, with minutes from ticks/1200 and seconds from (ticks/20)%60, so
     * 2450 ticks shows 2:02. Any Throwable ends the overlay for that frame silently.
     */
    public static void hud(GuiGraphics graphics){try{Minecraft client=Minecraft.getInstance();if(client==null||client.level==null||client.player==null||client.options.hideGui||client.screen!=null)return;Font font=client.font;int width=client.getWindow().getGuiScaledWidth(),height=client.getWindow().getGuiScaledHeight();int y=9;if(on(HorizonModConfig.Mod.FPS)){label(graphics,font,client.getFps()+" FPS",9,y);y+=19;}if(on(HorizonModConfig.Mod.CPS)){long now=System.nanoTime();prune(LEFT,now);prune(RIGHT,now);label(graphics,font,LEFT.size()+" | "+RIGHT.size()+" CPS",9,y);y+=19;}if(on(HorizonModConfig.Mod.CLOCK)){String text=LocalTime.now().format(CLOCK);label(graphics,font,text,(width-font.width(text))/2,9);}if(on(HorizonModConfig.Mod.PING)){PlayerInfo info=client.player.connection.getPlayerInfo(client.player.getUUID());String text=info==null?"Ping: —":info.getLatency()+" ms";label(graphics,font,text,width-font.width(text)-10,9);}if(on(HorizonModConfig.Mod.COORDS))label(graphics,font,"XYZ "+(int)Math.floor(client.player.getX())+" / "+(int)Math.floor(client.player.getY())+" / "+(int)Math.floor(client.player.getZ()),9,height-56);if(on(HorizonModConfig.Mod.KEYS)){KeyMapping[] keys={client.options.keyUp,client.options.keyLeft,client.options.keyDown,client.options.keyRight,client.options.keyJump};int[][] pos={{31,y+3},{9,y+25},{31,y+25},{53,y+25},{9,y+47}};for(int i=0;i<keys.length;i++){int x=pos[i][0],yy=pos[i][1],w=i==4?64:20;graphics.fill(x,yy,x+w,yy+20,keys[i].isDown()?0xD27C3AED:0x92070A12);String text=i==4?"SPACE":keys[i].getTranslatedKeyMessage().getString();if(font.width(text)>18&&i!=4)text=text.substring(0,1);graphics.drawString(font,text,x+(w-font.width(text))/2,yy+6,0xffffffff);}}if(on(HorizonModConfig.Mod.POTIONS)){int line=32,count=0;for(MobEffectInstance effect:client.player.getActiveEffects()){if(count++==6)break;String duration=effect.isInfinite()?"∞":String.format(Locale.ROOT,"%d:%02d",effect.getDuration()/1200,(effect.getDuration()/20)%60);String text=effect.getEffect().value().getDisplayName().getString()+" "+(effect.getAmplifier()+1)+" · "+duration;label(graphics,font,text,width-font.width(text)-10,line);line+=19;}}
    }catch(Throwable ignored){}}
}
