package ui;

/** libGDX's Label; D0 = setAlignment, J0 = setText. */
public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label {
    public Label(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void D0(int alignment) {
        setAlignment(alignment);
    }

    public void J0(CharSequence text) {
        setText(text);
    }
}
