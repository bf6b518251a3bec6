package app.callback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import result.LoadResult;

public class ResourceCallbackTest {
    @Test
    public void receivesTheResult() {
        List<String> seen = new ArrayList<>();
        ResourceCallback<String> callback = (loader, result) -> seen.add(result.fileName + "=" + result.asset);
        callback.load(null, new LoadResult("fonts/a.ttf", "font"));
        assertEquals(List.of("fonts/a.ttf=font"), seen);
    }
}
