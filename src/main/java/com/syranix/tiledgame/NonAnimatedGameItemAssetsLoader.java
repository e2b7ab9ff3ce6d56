package com.syranix.tiledgame;

import com.badlogic.gdx.b.a.b;
import com.badlogic.gdx.d.a;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The config file is parsed twice, once for dependencies and once to load. The asset field holds
 * only the latest load result.
 */
public class NonAnimatedGameItemAssetsLoader extends b<GameItemAsset, GameItemAssetParameters> {

    private com.badlogic.gdx.utils.ak logger = new com.badlogic.gdx.utils.ak("NonAnimatedGameItemAssetsLoader", 2);
    private GameItemAsset asset;
    private GameItemFactory loaderHelper = new GameItemFactory();

    public NonAnimatedGameItemAssetsLoader(com.badlogic.gdx.b.a.h resolver) {
        super(resolver);
        logger.b("initialising NonAnimatedGameItemAssetsLoader");
    }

    private <T> void addDependency(String filename, Class<T> type,
            com.badlogic.gdx.utils.a_2<com.badlogic.gdx.b.a_2> dependencies) {
        // Null or empty names add no dependency, so a config without an atlas loads with no
        // region.
        if (isNotEmpty(filename)) {
            com.badlogic.gdx.b.a_2 descriptor = new com.badlogic.gdx.b.a_2(filename, type);
            dependencies.a(descriptor);
        }
    }

    private boolean isNotEmpty(String filename) {
        return filename != null && !filename.equals("");
    }

    @Override
    public com.badlogic.gdx.utils.a_2<com.badlogic.gdx.b.a_2> a(String fileName, a file, GameItemAssetParameters parameter) {
        com.badlogic.gdx.utils.a_2<com.badlogic.gdx.b.a_2> dependencies = new com.badlogic.gdx.utils.a_2<>();
        BufferedReader reader = new BufferedReader(file.l());
        com.badlogic.gdx.utils.v json = new com.badlogic.gdx.utils.v();
        NonAnimatedGameItemAssetsConfig config = json.a(NonAnimatedGameItemAssetsConfig.class, reader);
        // The atlas queued here is the one load later fetches by the same name.
        addDependency(config.getAssetsTextureAtlasFileName(), com.badlogic.gdx.graphics.g2d.af.class, dependencies);

        // A failed close is only logged; the parsed config is still used.
        try {
            reader.close();
        } catch (IOException ex) {
            logger.b("Couldn't close the reader properly " + ex.getMessage());
        }

        return dependencies;
    }

    @Override
    public void a(com.badlogic.gdx.b.f assetManager, String fileName, a file, GameItemAssetParameters parameter) {
        BufferedReader reader = new BufferedReader(file.l());
        com.badlogic.gdx.utils.v json = new com.badlogic.gdx.utils.v();
        NonAnimatedGameItemAssetsConfig config = json.a(NonAnimatedGameItemAssetsConfig.class, reader);
        asset = new GameItemAsset();
        asset.setName(config.getName());

        // Skipped on the same test as the dependency, so the lookup only runs for an atlas that
        // was listed.
        if (isNotEmpty(config.getAssetsTextureAtlasFileName())) {
            com.badlogic.gdx.graphics.g2d.af atlas =
                    (com.badlogic.gdx.graphics.g2d.af) assetManager.a(config.getAssetsTextureAtlasFileName());
            // An empty texture name is still looked up; only null is skipped.
            if (config.getNonAnimatedTextureName() != null) {
                asset.setRegion(atlas.a(config.getNonAnimatedTextureName()));
            }
        }
        try {
            reader.close();
        } catch (IOException ex) {
            logger.b("Couldn't close the reader properly " + ex.getMessage());
        }
    }

    @Override
    public GameItemAsset b(com.badlogic.gdx.b.f assetManager, String fileName, a file, GameItemAssetParameters parameter) {
        a(assetManager, fileName, file, parameter);
        return asset;
    }

}
