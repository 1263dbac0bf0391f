// Stand-in for BasePopup's ScaleConfig constants under the obfuscated name the app imports: U9iyD = CENTER.
package razerdp.util.animation;

public final class CJV {
    private CJV() {
    }

    public static final ScaleConfig U9iyD = ScaleConfig.CENTER;
}
