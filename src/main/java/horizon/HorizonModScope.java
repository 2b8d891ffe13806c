/*
 * Limits the brightness and free-look mods to the SkyBlock context and lets every other mod
 * through.
 */
package horizon;

public final class HorizonModScope {
    private HorizonModScope(){}
    public static boolean allowed(HorizonModConfig.Mod mod,boolean skyblock){return skyblock||mod!=HorizonModConfig.Mod.BRIGHT&&mod!=HorizonModConfig.Mod.PERSPECTIVE;}
}
