/*
 * AssetManager loader that turns a JSON config into a GameItemAsset holding a name and one texture
 * region. getDependencies parses the config and declares its texture atlas, so AssetManager loads
 * the atlas before this asset. loadAsync parses the config again, takes the loaded atlas and looks
 * up the named region, and loadSync reruns loadAsync and returns the asset it stored. The result
 * passes between these calls through the shared asset field.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;

public class NonAnimatedGameItemAssetsLoader extends AsynchronousAssetLoader<GameItemAsset, NonAnimatedGameItemAssetsParameter> {

    private com.badlogic.gdx.utils.Logger logger = new com.badlogic.gdx.utils.Logger("NonAnimatedGameItemAssetsLoader", com.badlogic.gdx.utils.Logger.INFO);
    /**
     * Set by each loadAsync and returned by loadSync; one loader instance keeps only the latest
     * asset.
     */
    private GameItemAsset asset;
    private GameItemFactory loaderHelper = new GameItemFactory();

    public NonAnimatedGameItemAssetsLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
        logger.info("initialising NonAnimatedGameItemAssetsLoader");
    }

    private <T> void addDependency(String filename, Class<T> type,
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> dependencies) {
        // A null or empty name adds no descriptor, so a config without an atlas loads with no
        // dependency.
        if (isNotEmpty(filename)) {
            com.badlogic.gdx.assets.AssetDescriptor descriptor = new com.badlogic.gdx.assets.AssetDescriptor(filename, type);
            dependencies.add(descriptor);
        }
    }

    private boolean isNotEmpty(String filename) {
        return filename != null && !filename.equals("");
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, FileHandle file, NonAnimatedGameItemAssetsParameter parameter) {
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> dependencies = new com.badlogic.gdx.utils.Array<>();
        BufferedReader reader = new BufferedReader(file.reader());
        com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
        NonAnimatedGameItemAssetsConfig config = json.fromJson(NonAnimatedGameItemAssetsConfig.class, reader);
        // Declaring the atlas here lets loadAsync fetch it with assetManager.get instead of
        // loading it itself.
        addDependency(config.getAssetsTextureAtlasFileName(), com.badlogic.gdx.graphics.g2d.TextureAtlas.class, dependencies);

        // A failed close is logged at info level and not rethrown; the dependencies are still
        // returned.
        try {
            reader.close();
        } catch (IOException ex) {
            logger.info("Couldn't close the reader properly " + ex.getMessage());
        }

        return dependencies;
    }

    @Override
    public void loadAsync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName, FileHandle file, NonAnimatedGameItemAssetsParameter parameter) {
        BufferedReader reader = new BufferedReader(file.reader());
        com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
        NonAnimatedGameItemAssetsConfig config = json.fromJson(NonAnimatedGameItemAssetsConfig.class, reader);
        asset = new GameItemAsset();
        asset.setName(config.getName());

        if (isNotEmpty(config.getAssetsTextureAtlasFileName())) {
            com.badlogic.gdx.graphics.g2d.TextureAtlas atlas =
                    assetManager.get(config.getAssetsTextureAtlasFileName());
            if (config.getNonAnimatedTextureName() != null) {
                // TextureAtlas.findRegion returns null for an unknown name, so the region can be
                // null even when a name is given.
                asset.setRegion(atlas.findRegion(config.getNonAnimatedTextureName()));
            }
        }
        try {
            reader.close();
        } catch (IOException ex) {
            logger.info("Couldn't close the reader properly " + ex.getMessage());
        }
    }

    @Override
    public GameItemAsset loadSync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName, FileHandle file, NonAnimatedGameItemAssetsParameter parameter) {
        // AssetManager calls loadAsync off the render thread and then loadSync on it, so this
        // second loadAsync parses the file again and refills asset before it is returned.
        loadAsync(assetManager, fileName, file, parameter);
        return asset;
    }

}
