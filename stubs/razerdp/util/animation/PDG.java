// Stand-in for BasePopup's TranslationConfig constants under the obfuscated names the app imports:
// RiX = FROM_BOTTOM (show), F5W7 = TO_BOTTOM (dismiss).
package razerdp.util.animation;

public final class PDG {
    private PDG() {
    }

    public static final TranslationConfig RiX = TranslationConfig.FROM_BOTTOM;
    public static final TranslationConfig F5W7 = TranslationConfig.TO_BOTTOM;
}
