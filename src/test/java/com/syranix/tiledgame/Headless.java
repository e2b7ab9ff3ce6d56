package com.syranix.tiledgame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

/** A headless application with a GL that does nothing, and the level's asset loaders. */
public final class Headless {
    /** One fixed simulation step, also the frame time Gdx.graphics reports. */
    public static final float STEP = 1 / 60f;

    private Headless() {
    }

    /** An instance of the interface that does nothing and answers 0, false or null (1 for glGen*). */
    @SuppressWarnings("unchecked")
    public static <T> T inert(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return method.getName().startsWith("glGen") ? 1 : 0;
            if (r == float.class) return 0f;
            return r == long.class ? (Object) 0L : null;
        });
    }

    public static void start() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = inert(GL20.class);
        Gdx.graphics = new MockGraphics() {
            @Override public float getDeltaTime() { return STEP; }
        };
    }

    /** An AssetManager with the loaders level/LevelScreen.registerLoaders sets for the character. */
    public static AssetManager levelAssets(EnemyVariant character) {
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        Map<String, String> tags = Collections.singletonMap(":CHARACTERTYPE", character.name());
        AssetManager assets = new AssetManager(resolver);
        assets.setLoader(AssetRegistry.class, new LevelAssetsLoader(resolver, tags));
        assets.setLoader(GameItemDef.class, new GameItemAssetsLoader(resolver, tags));
        assets.setLoader(CollectableGameItemAssets.class, new CollectableGameItemAssetsLoader(resolver));
        assets.setLoader(RocketItemAssets.class, new RocketItemAssetsLoader(resolver));
        assets.setLoader(ChestGameItemAssets.class, new ChestGameItemAssetsLoader(resolver));
        assets.setLoader(GameItemAsset.class, new NonAnimatedGameItemAssetsLoader(resolver));
        assets.setLoader(AnimationAssets.class, new LiquidAnimatedGameItemAssetsLoader(resolver));
        return assets;
    }
}
