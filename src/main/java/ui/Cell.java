package ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A table cell with libGDX Cell's obfuscated setters: B width, k height, f expand, g expandX,
 * m left, v right, A top, b center, u/r/s/t padTop/Bottom/Left/Right, p pad, d colspan.
 */
public class Cell<T extends Actor> {
    private final com.badlogic.gdx.scenes.scene2d.ui.Cell<T> cell;

    public Cell(com.badlogic.gdx.scenes.scene2d.ui.Cell<T> cell) {
        this.cell = cell;
    }

    public Cell<T> B(float value) {
        cell.width(value);
        return this;
    }

    public Cell<T> k(float value) {
        cell.height(value);
        return this;
    }

    public Cell<T> f() {
        cell.expand();
        return this;
    }

    public Cell<T> g() {
        cell.expandX();
        return this;
    }

    public Cell<T> m() {
        cell.left();
        return this;
    }

    public Cell<T> v() {
        cell.right();
        return this;
    }

    public Cell<T> A() {
        cell.top();
        return this;
    }

    public Cell<T> b() {
        cell.center();
        return this;
    }

    public Cell<T> u(float value) {
        cell.padTop(value);
        return this;
    }

    public Cell<T> r(float value) {
        cell.padBottom(value);
        return this;
    }

    public Cell<T> s(float value) {
        cell.padLeft(value);
        return this;
    }

    public Cell<T> t(float value) {
        cell.padRight(value);
        return this;
    }

    public Cell<T> p(float value) {
        cell.pad(value);
        return this;
    }

    public Cell<T> d(int colspan) {
        cell.colspan(colspan);
        return this;
    }
}
