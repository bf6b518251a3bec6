package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Table under its obfuscated names. The cells it hands out are ui.Cell views of its cells. */
public class c_2 extends Table {
    public <T extends Actor> ui.Cell<T> W0(T actor) {
        return new ui.Cell<>(add(actor));
    }

    @SuppressWarnings("unchecked")
    public ui.Cell<Actor> V0() {
        return new ui.Cell<Actor>(add());
    }

    @SuppressWarnings("unchecked")
    public ui.Cell<Actor> w1() {
        return new ui.Cell<Actor>(row());
    }

    public Table x1(Drawable background) {
        return background(background);
    }

    public void Z0(Drawable background) {
        setBackground(background);
    }

    public Table z1() {
        return top();
    }

    public Table a1() {
        return center();
    }

    public Table t1(float padTop) {
        return padTop(padTop);
    }

    public void u1() {
        clear();
    }

    public void x0(Actor actor) {
        addActor(actor);
    }

    public boolean J0(Actor actor) {
        return removeActor(actor);
    }

    public void U0(boolean fillParent) {
        setFillParent(fillParent);
    }

    public void p0(boolean visible) {
        setVisible(visible);
    }
}
