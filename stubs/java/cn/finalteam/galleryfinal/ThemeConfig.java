/*
 * Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal; not served here): the
 * gallery's colours. The stand-in picks through the system's own picker, so the default theme is
 * the only one.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
