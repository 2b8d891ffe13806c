/*
 * Draws the mod management screen into an ARGB image, laid out on a fixed 1440×880 grid and scaled
 * to the requested size. The public boxes and the card and tab methods give the geometry that the
 * paint code uses for the same elements. visible filters the mod enum by tab and by an
 * accent-insensitive search, and paint lays the result out as cards in that order. Icons are cut
 * from the shell texture, which is decoded on first use, and are kept in a static cache for the
 * life of the class.
 */
package horizon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.imageio.ImageIO;

public final class HorizonModPainter {
    /**
     * Design size: paint scales every coordinate by width/WIDTH and height/HEIGHT, so all boxes
     * below are in this space.
     */
    public static final int WIDTH = 1440, HEIGHT = 880;
    public record Box(int x,int y,int w,int h){}
    /**
     * Index 0 disables category filtering; the other entries are matched with equals against
     * Mod.category, so they must be spelled exactly alike.
     */
    public static final String[] TABS={"Tümü","HUD","Görsel","Oynanış","Bilgi"};
    public static final Box BACK=new Box(48,791,190,55), DEFAULTS=new Box(939,791,196,55), SAVE=new Box(1152,791,240,55);
    public static final Box CLOSE=new Box(1360,40,44,44), MINIMIZE=new Box(1306,40,44,44), SEARCH=new Box(1002,143,390,48);
    /**
     * ICONS is keyed by mod ordinal, with -1 for the header logo.
     */
    private static final Map<Integer,BufferedImage> ICONS=new HashMap<>(); private static BufferedImage source;

    private HorizonModPainter() {}
    /**
     * Five columns 272 apart and rows 264 apart; index 7 gives column 2 and row 1, so x=48+544=592
     * and y=215+264=479.
     */
    public static Box card(int index){return new Box(48+index%5*272,215+index/5*264,256,248);}
    /**
     * Each tab has a fixed x and width; an index outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Box tab(int index){int[] x={48,180,327,473,617},w={117,132,131,130,110};return new Box(x[index],143,w[index],48);}
    /**
     * Lowercases with the Turkish locale, so 'I' becomes dotless ı. It then decomposes to NFD,
     * strips combining marks and maps ı to i: "Oynanış" becomes "oynanis" and "Görsel" becomes
     * "gorsel".
     */
    private static String normalized(String value){return Normalizer.normalize(value.toLowerCase(Locale.forLanguageTag("tr")),Normalizer.Form.NFD).replaceAll("\\p{M}","").replace('ı','i');}

    /**
     * An empty or blank query matches every mod, because contains("") is true; the search runs
     * over the title and category joined by a space, and results keep enum declaration order.
     */
    public static List<HorizonModConfig.Mod> visible(int tab,String query){
        String search=normalized(query.trim());
        return Arrays.stream(HorizonModConfig.Mod.values()).filter(m->tab==0||m.category.equals(TABS[tab]))
            .filter(m->normalized(m.title+" "+m.category).contains(search)).toList();
    }

    /**
     * A missing resource fails in requireNonNull and an IOException becomes IllegalStateException;
     * in both cases source stays null, so the next call tries again.
     */
    private static BufferedImage source(){ if(source==null){ try(InputStream stream=HorizonModPainter.class.getResourceAsStream("/assets/horizon/textures/gui/mod_management/modern_shell.png")){source=ImageIO.read(Objects.requireNonNull(stream));}catch(IOException e){throw new IllegalStateException(e);}} return source; }
    // Cuts an icon out of the shell texture and derives its alpha from pixel brightness so the baked background drops away.
    private static BufferedImage icon(int index){return ICONS.computeIfAbsent(index,i->{ Box r=i<0?new Box(39,30,65,80):new Box(124+i%5*272,250+i/5*264,104,85); BufferedImage out=new BufferedImage(r.w,r.h,BufferedImage.TYPE_INT_ARGB); for(int y=0;y<r.h;y++)for(int x=0;x<r.w;x++){int p=source().getRGB(r.x+x,r.y+y); int red=p>>>16&255,green=p>>>8&255,blue=p&255,strength=Math.max(0,(i<0?Math.max(red,Math.max(green,blue)):Math.min(red,Math.min(green,blue)))-65);out.setRGB(x,y,Math.min(255,strength*255/150)<<24|p&0xffffff);} return out;});}

    /**
     * The colour int carries alpha in its top byte, because the Color is built with hasalpha=true.
     */
    private static void text(Graphics2D g,String value,int x,int y,int size,int color,boolean bold){g.setFont(new Font("Segoe UI",bold?Font.BOLD:Font.PLAIN,size));g.setColor(new Color(color,true));g.drawString(value,x,y);}
    /**
     * Sets the font before measuring, so the width comes from the same font that text then draws
     * with.
     */
    private static void center(Graphics2D g,String value,int cx,int y,int size,int color,boolean bold){g.setFont(new Font("Segoe UI",bold?Font.BOLD:Font.PLAIN,size));text(g,value,cx-g.getFontMetrics().stringWidth(value)/2,y,size,color,bold);}
    /**
     * Fills first and then outlines with a 1.4 stroke; radius serves as both arc width and arc
     * height.
     */
    private static void round(Graphics2D g,Box b,int fill,int stroke,int radius){g.setColor(new Color(fill,true));g.fillRoundRect(b.x,b.y,b.w,b.h,radius,radius);g.setStroke(new BasicStroke(1.4f));g.setColor(new Color(stroke,true));g.drawRoundRect(b.x,b.y,b.w,b.h,radius,radius);}
    /**
     * Used for both tabs and footer buttons; accent picks the highlight colours and the label
     * baseline sits 8 below the vertical middle. Record equality decides the glyph: any box equal
     * to SAVE gets the check mark and any box equal to DEFAULTS gets the circular arrow.
     */
    private static void button(Graphics2D g,Box b,String label,boolean accent){round(g,b,accent?0xE36E2BCC:0xA220242E,accent?0xFFA168F8:0x805C606C,12);center(g,label,b.x+b.w/2,b.y+b.h/2+8,22,0xFFF1ECFA,false);g.setColor(new Color(0xFFE5DEEE,true));g.setStroke(new BasicStroke(2.4f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));if(b.equals(SAVE))g.drawPolyline(new int[]{b.x+31,b.x+37,b.x+49},new int[]{b.y+28,b.y+34,b.y+21},3);if(b.equals(DEFAULTS)){g.drawArc(b.x+22,b.y+18,22,22,45,290);g.drawPolyline(new int[]{b.x+40,b.x+45,b.x+45},new int[]{b.y+16,b.y+16,b.y+23},3);}}
    /**
     * The 22-px knob sits 4 in from the left when off and at w-26 when on; for the 52-wide card
     * toggle that is x+4 or x+26.
     */
    private static void toggle(Graphics2D g,Box b,boolean on){round(g,b,on?0xFF7C3AED:0xC13D424E,on?0xFFAA76FF:0x80656B79,28);g.setColor(new Color(on?0xFFF8F5FF:0xFFC1C5CE,true));g.fillOval(b.x+(on?b.w-26:4),b.y+4,22,22);}

    /**
     * enabled sets each card's outline and toggle state, error switches the status colour, and a
     * non-null detail adds a modal description panel on top.
     */
    public static BufferedImage paint(int width,int height,Set<HorizonModConfig.Mod> enabled,int selectedTab,String query,String status,boolean error,HorizonModConfig.Mod detail){
        BufferedImage out=new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB); Graphics2D g=out.createGraphics();
        // Scaling is applied before any drawing; for 720×440 both factors are 0.5, so the
        // 1436-wide frame comes out 718 wide.
        try{g.scale((double)width/WIDTH,(double)height/HEIGHT);g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            round(g,new Box(2,2,1436,876),0xA6070A10,0x806D637E,28);g.drawImage(icon(-1),39,30,null);text(g,"HORIZON",120,83,34,0xFFA367FF,true);text(g,"CLIENT",304,83,34,0xFFF0EFF6,true);g.setColor(new Color(0x806F7381,true));g.drawLine(440,48,440,96);text(g,"Mod Yönetimi",463,82,24,0xFFCCD0D9,false);
            // Tab i is drawn as an accent button exactly when it equals selectedTab.
            round(g,MINIMIZE,0x5505141B,0x5A4C5060,9);center(g,"−",MINIMIZE.x+22,72,26,0xFFD1D0DA,false);round(g,CLOSE,0x5505141B,0x5A4C5060,9);center(g,"×",CLOSE.x+22,72,27,0xFFD1D0DA,false);g.setColor(new Color(0x554A4F60,true));g.drawLine(48,122,1392,122);for(int i=0;i<TABS.length;i++)button(g,tab(i),TABS[i],i==selectedTab);
            round(g,SEARCH,0x6104060B,0x88575B6B,12);g.setColor(new Color(0xFFBCC3D1,true));g.setStroke(new BasicStroke(2));g.drawOval(1018,158,16,16);g.drawLine(1032,173,1040,181);

            // Cards are placed by their position in this filtered list, so the i-th visible mod
            // always occupies card(i), whatever its ordinal.
            List<HorizonModConfig.Mod> visible=visible(selectedTab,query);
            // The icon is chosen by enum ordinal, not by list position; the category colour is
            // picked by exact string, and any category other than the three named ones gets the
            // last colour.
            for(int index=0;index<visible.size();index++){HorizonModConfig.Mod mod=visible.get(index);boolean on=enabled.contains(mod);Box b=card(index);round(g,b,0x78121720,on?0xC08B5CF6:0x956B7180,18);g.drawImage(icon(mod.ordinal()),b.x+76,b.y+35,null);center(g,mod.title,b.x+128,b.y+153,22,0xFFF4F1F8,true);text(g,mod.category,b.x+20,b.y+221,17,mod.category.equals("HUD")?0xFFBC87FF:mod.category.equals("Görsel")?0xFF53D4F4:mod.category.equals("Oynanış")?0xFF6CE1DF:0xFF7BABFF,false);toggle(g,new Box(b.x+154,b.y+195,52,30),on);g.setColor(new Color(0xFFA7AFBE,true));g.setStroke(new BasicStroke(1.5f));g.drawOval(b.x+225,b.y+13,17,17);text(g,"i",b.x+231,b.y+26,14,0xFFA7AFBE,true);}
            // Only shown when the tab and query together leave no mod.
            if(visible.isEmpty()){center(g,"Eşleşen mod bulunamadı",720,420,28,0xFFE1DCEC,false);center(g,"Aramayı veya kategoriyi değiştirebilirsin.",720,459,20,0xFFB1ABC0,false);}
            g.setColor(new Color(0x554A4F60,true));g.drawLine(48,770,1392,770);button(g,BACK,"←  Geri",false);button(g,DEFAULTS,"Varsayılan",false);button(g,SAVE,"Kaydet",true);center(g,status,588,824,19,error?0xFFFFA4AB:0xFFC9C0DB,false);

            // Words are split on single spaces and each keeps a trailing space. When line+word
            // would exceed 665 px, the current line is drawn and y moves down 30 before the word
            // is added. A word wider than 665 px on an empty line therefore first produces a blank
            // line, then stays unbroken.
            if(detail!=null){g.setColor(new Color(0x66000000,true));g.fillRoundRect(2,2,1436,876,28,28);round(g,new Box(340,277,760,300),0xF10B0E16,0xFF8B5CF6,20);text(g,detail.title,380,331,30,0xFFDFCCFF,true);text(g,detail.category,380,365,18,0xFFA79CB9,false);String line="";int yy=415;g.setFont(new Font("Segoe UI",Font.PLAIN,21));for(String word:detail.description.split(" ")){if(g.getFontMetrics().stringWidth(line+word)>665){text(g,line,380,yy,21,0xFFDFDAE8,false);line="";yy+=30;}line+=word+" ";}text(g,line,380,yy,21,0xFFDFDAE8,false);button(g,new Box(835,503,220,48),"Tamam",true);}    
            // Returning inside try still runs the finally block, so the Graphics2D is disposed
            // before the caller gets the image.
            return out;
        } finally{g.dispose();}
    }
}
