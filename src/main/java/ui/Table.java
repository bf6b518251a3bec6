package ui;

import com.badlogic.gdx.scenes.scene2d.ui.c_2;

/** libGDX's Table, with its obfuscated members (c_2). */
public class Table extends c_2 {
}
