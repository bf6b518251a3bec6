package loader;

import java.util.function.Function;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import audio.ClickSound;
import audio.Music;

/** libGDX's AssetManager. Sounds load as ClickSound and music as Music. */
public class AssetLoader extends AssetManager {
    public AssetLoader() {
        setAudioLoader(ClickSound.class, file -> new ClickSound(Gdx.audio.newSound(file)));
        setAudioLoader(Music.class, file -> new Music(Gdx.audio.newMusic(file)));
    }

    private <T> void setAudioLoader(Class<T> type, Function<FileHandle, T> create) {
        setLoader(type, new SynchronousAssetLoader<T, AssetLoaderParameters<T>>(getFileHandleResolver()) {
            @Override
            public T load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<T> parameter) {
                return create.apply(file);
            }

            @Override
            @SuppressWarnings("rawtypes")
            public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                          AssetLoaderParameters<T> parameter) {
                return null;
            }
        });
    }

    /** get(fileName, type), looked up by file name so an asset can be asked for under any of its class names. */
    public <T> T A(String fileName, Class<T> type) {
        return type.cast(get(fileName));
    }

    public float V() {
        return getProgress();
    }

    public boolean isLoaded() {
        return isFinished();
    }
}
