/*
 * Keeps an on/off choice for each Mod constant in a properties file of NAME=true or NAME=false
 * lines. The constructor reads the file once and fills each missing key from the constant's
 * default. Any other value throws, so a bad file yields no config object. save writes every
 * constant to a temporary file in the same directory, moves it over the file atomically, and only
 * then replaces the in-memory set. enabled and save share that set under the instance lock.
 */
package horizon;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

public final class HorizonModConfig {
    /**
     * Declaration order is the order of the saved lines and of defaults(). byDefault is private
     * and is read only by the constructor and defaults().
     */
    public enum Mod{
        FPS("FPS","HUD","Saniyedeki kare sayısını ekranın sol üstünde gösterir.",true),
        CPS("CPS","HUD","Son bir saniyedeki sol ve sağ tık sayısını gösterir.",true),
        KEYS("Tuş Göstergesi","HUD","Hareket ve zıplama tuşlarına bastığını ekranda gösterir.",true),
        POTIONS("İksir Etkileri","HUD","Etkin iksir etkilerini seviyeleri ve kalan süreleriyle listeler.",true),
        CLOCK("Saat","Bilgi","Gerçek saati ekranın üst ortasında gösterir.",true),
        PING("Ping","Bilgi","Sunucuya olan gecikmeni milisaniye olarak gösterir.",true),
        COORDS("Koordinatlar","Bilgi","Bulunduğun konumun X, Y ve Z koordinatlarını gösterir.",true),
        SPRINT("Otomatik Koşu","Oynanış","İleri giderken koşuyu kendiliğinden açık tutar.",false),
        BRIGHT("Tam Parlaklık","Görsel","Karanlık yerleri tam parlaklıkla aydınlatır ve yalnızca Skyblock sunucularında çalışır.",false),
        PERSPECTIVE("Serbest Bakış","Görsel","Sol Alt basılıyken karakterini döndürmeden etrafa bakmanı sağlar ve yalnızca Skyblock sunucularında çalışır.",false);
        public final String title,category,description;private final boolean byDefault;
        Mod(String title,String category,String description,boolean byDefault){this.title=title;this.category=category;this.description=description;this.byDefault=byDefault;}
    }
    /**
     * The set is only read or replaced under the instance lock. It always holds exactly the mods
     * last loaded or saved.
     */
    private final Path path;private final Set<Mod> enabled=EnumSet.noneOf(Mod.class);

    /**
     * A missing file loads every default, and keys that name no constant are ignored. Values must
     * equal true or false exactly, so TRUE or "true " throws and names the key. For example, a
     * file holding only FPS=false leaves CPS through COORDS on.
     */
    public HorizonModConfig(Path path)throws IOException{this.path=path;Properties values=new Properties();if(Files.exists(path))try(Reader reader=Files.newBufferedReader(path)){values.load(reader);}for(Mod mod:Mod.values()){String value=values.getProperty(mod.name(),String.valueOf(mod.byDefault));if(!value.equals("true")&&!value.equals("false"))throw new IOException(path.getFileName()+": "+mod.name()+" için geçersiz değer \""+value+"\"");if(value.equals("true"))enabled.add(mod);}}
    /**
     * Returns a new set on each call, so callers may change it freely. It holds FPS through
     * COORDS, the seven constants whose default is true.
     */
    public static Set<Mod> defaults(){Set<Mod> mods=EnumSet.noneOf(Mod.class);for(Mod mod:Mod.values())if(mod.byDefault)mods.add(mod);return mods;}
    public synchronized boolean enabled(Mod mod){return enabled.contains(mod);}
    /**
     * The temporary file sits in the target's directory so the atomic move stays on one file
     * system. If the write or the move throws, finally removes the temporary file and the
     * in-memory set keeps its old contents. After a successful move, deleteIfExists finds nothing
     * to delete.
     */
    public synchronized void save(Set<Mod> mods)throws IOException{Files.createDirectories(path.getParent());Path temp=Files.createTempFile(path.getParent(),"horizon-mods",".tmp");try{Files.write(temp,Arrays.stream(Mod.values()).map(mod->mod.name()+"="+mods.contains(mod)).toList());Files.move(temp,path,StandardCopyOption.REPLACE_EXISTING,StandardCopyOption.ATOMIC_MOVE);}finally{Files.deleteIfExists(temp);}enabled.clear();enabled.addAll(mods);}
}
