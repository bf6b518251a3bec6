package ui;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.icu.text.Bidi;

/**
 * Prepares Arabic text for a BitmapFont, which draws characters left to right as they come:
 * letters are replaced by their joined presentation forms and each line is put in visual order.
 * The whole text is turned round, its lines included: callers write a two-line text last line
 * first.
 */
public class Overlay {
    private final ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL);

    public String get(String text) {
        String[] lines = text.split("\n", -1);
        StringBuilder result = new StringBuilder();
        for (int i = lines.length - 1; i >= 0; i--) {
            if (i < lines.length - 1) {
                result.append('\n');
            }
            try {
                Bidi bidi = new Bidi();
                bidi.setPara(shaping.shape(lines[i]), Bidi.LEVEL_DEFAULT_RTL, null);
                result.append(bidi.writeReordered(Bidi.DO_MIRRORING));
            } catch (ArabicShapingException e) {
                result.append(lines[i]);
            }
        }
        return result.toString();
    }
}
