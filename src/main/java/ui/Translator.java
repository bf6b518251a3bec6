package ui;

/**
 * Supplies the characters the fonts are generated with beyond FreeType's defaults.
 */
public class Translator {
    private static final Translator instance = new Translator();

    public static Translator getInstance() {
        return instance;
    }

    /**
     * Returns text followed by the Arabic presentation forms (U+FE70 to U+FEFC) that Overlay shapes
     * letters into, the tatweel and the Arabic comma and semicolon.
     */
    public String appendArabicForms(String text) {
        StringBuilder chars = new StringBuilder(text);
        for (char c = '\uFE70'; c <= '\uFEFC'; c++) {
            chars.append(c);
        }
        return chars.append("\u0640\u060C\u061B").toString();
    }
}
