// Stand-in for BasePopup's AnimationHelper under the obfuscated name the app imports (PSzw = asAnimation).
package razerdp.util.animation;

public final class PCd {
    private PCd() {
    }

    public static AnimationHelper.AnimationBuilder PSzw() {
        return AnimationHelper.asAnimation();
    }
}
