package com.raldera;

import static org.junit.Assert.assertNotNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.raldera.game.IActivityRequestHandler;
import com.raldera.game.SnakeGameClass;
import com.raldera.gameworld.SnakeGameWorld;
import com.raldera.tools.AssetLoader;
import com.raldera.tools.InputHandler;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Assume;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

/**
 * Runs the real SnakeGameClass in libGDX's headless backend, with a sized screen, an input that
 * keeps its processor, a mocked GL and mocked sounds. Frames and input are driven by the test
 * thread once create() has run; the backend's own loop renders nothing, so nothing races.
 */
public class GameHarness {
    static {
        // libGDX keeps preferences under the user's home: keep the tests' away from a player's.
        System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
    }

    public static final int SCALE = 4;
    public final IActivityRequestHandler ads = mock(IActivityRequestHandler.class);
    public final GL20 gl = mock(GL20.class, RETURNS_SMART_NULLS);
    public final Map<String, Sound> sounds = new HashMap<String, Sound>();
    public SnakeGameClass game;
    public SnakeGameWorld world;
    public InputHandler input;
    private InputProcessor processor;
    private int textures;
    private final CountDownLatch created = new CountDownLatch(1);
    private final CountDownLatch disposed = new CountDownLatch(1);
    private HeadlessApplication app;

    /** Starts the game on an empty preference store. */
    public static GameHarness start() throws Exception {
        new File(System.getProperty("user.home"), ".prefs/SnakeScore").delete();
        return new GameHarness().launch();
    }

    /** Closes this game and starts it again on the same preferences. */
    public GameHarness startAgain() throws Exception {
        stop();
        return new GameHarness().launch();
    }

    private GameHarness launch() throws Exception {
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("libGDX 1.5.5 has desktop natives for x86 only", arch.matches("x86|i[3-6]86|amd64|x86_64"));
        game = new SnakeGameClass(ads) {
            @Override
            public void create() {
                try {
                    mockBackend();
                    super.create();
                } finally {
                    created.countDown();
                }
            }

            @Override
            public void render() {
            }

            @Override
            public void dispose() {
                super.dispose();
                disposed.countDown();
            }
        };
        app = new HeadlessApplication(game);
        created.await(30, TimeUnit.SECONDS);
        assertNotNull("the game did not start", game.getScreen());
        world = (SnakeGameWorld) field(game.getScreen(), "gameWorld");
        input = (InputHandler) processor;
        return this;
    }

    private void mockBackend() {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(816);
        when(graphics.getHeight()).thenReturn(480);
        Gdx.graphics = graphics;
        Input gdxInput = mock(Input.class);
        doAnswer(i -> processor = i.getArgument(0)).when(gdxInput).setInputProcessor(any());
        when(gdxInput.getInputProcessor()).thenAnswer(i -> processor);
        Gdx.input = gdxInput;
        Audio audio = mock(Audio.class);
        when(audio.newSound(any())).thenAnswer(i -> sound(((FileHandle) i.getArgument(0)).name()));
        Gdx.audio = audio;
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> success = i -> {
            ((IntBuffer) i.getArgument(2)).put(0, 1);
            return null;
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        when(gl.glGenTexture()).thenAnswer(i -> ++textures);
        Gdx.gl = Gdx.gl20 = gl;
    }

    /** The mock that stands for the sound file of that name, such as "coin.wav". */
    public Sound sound(String name) {
        if (!sounds.containsKey(name)) sounds.put(name, mock(Sound.class, name));
        return sounds.get(name);
    }

    public void stop() throws Exception {
        app.exit();
        disposed.await(30, TimeUnit.SECONDS);
    }

    public void render(float delta, int frames) {
        for (int i = 0; i < frames; i++) game.getScreen().render(delta);
    }

    /** Renders one frame and returns the handles of the textures it drew. */
    public Set<Integer> frame() {
        clearInvocations(gl);
        render(0.01f, 1);
        ArgumentCaptor<Integer> bound = ArgumentCaptor.forClass(Integer.class);
        verify(gl, atLeast(0)).glBindTexture(anyInt(), bound.capture());
        return new HashSet<Integer>(bound.getAllValues());
    }

    /** Press and release at a point of the 204-unit-wide game. */
    public void tap(int x, int y) {
        input.touchDown(x * SCALE, y * SCALE, 0, 0);
        input.touchUp(x * SCALE, y * SCALE, 0, 0);
    }

    public void key(int keycode) {
        input.keyDown(keycode);
        input.keyUp(keycode);
    }

    /** Spies on the fonts, so that what the renderer writes can be checked. */
    public void spyFonts() {
        AssetLoader.orangeFont = spy(AssetLoader.orangeFont);
        AssetLoader.orangeFontBig = spy(AssetLoader.orangeFontBig);
        AssetLoader.blueFont = spy(AssetLoader.blueFont);
    }

    /** Runs frames until the game is over, with no food in the way. */
    public void runUntilGameOver() {
        world.getFood().clear();
        for (int i = 0; i < 200 && !world.isGameOver(); i++) render(0.05f, 3);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
