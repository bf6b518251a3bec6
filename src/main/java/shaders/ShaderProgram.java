package shaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Matrix4;

/** libGDX's ShaderProgram with its obfuscated member names. */
public class ShaderProgram extends com.badlogic.gdx.graphics.glutils.ShaderProgram {
    public ShaderProgram(FileHandle vertexShader, FileHandle fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void d0(String name, float value1, float value2, float value3, float value4) {
        setAttributef(name, value1, value2, value3, value4);
    }

    @SuppressWarnings("deprecation")
    public void F() {
        begin();
    }

    @SuppressWarnings("deprecation")
    public void k() {
        end();
    }

    public void f0(String name, Matrix4 matrix) {
        setUniformMatrix(name, matrix);
    }

    public void h0(String name, int value) {
        setUniformi(name, value);
    }
}
