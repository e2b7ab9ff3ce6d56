package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import java.util.Locale;

public class LocalizedResolutionFileResolver extends com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver {
    /**
     * @param baseFileResolver  the backing file resolver
     * @param descriptors       the resolutions of the assets loadable by this
     *                          file resolver
     */
    public LocalizedResolutionFileResolver(FileHandleResolver baseFileResolver, com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution... descriptors) {
        super(baseFileResolver, descriptors);
    }

    /**
     * Inserts "_" plus the language before the last dot: "data/a.png" in French gives
     * "data/a_fr.png". With no dot the suffix goes at the end. A dot in a folder name before an
     * extensionless file name splits the folder instead.
     */
    private String localizedPath(String fileName, Locale localization) {
        int idx = fileName.lastIndexOf(".");
        String extension = "";
        if (idx != -1) {
            extension = fileName.substring(idx);
            fileName = fileName.substring(0, idx);
        }
        // Locale.getDefault is read on every call, so a locale change applies to later lookups.
        return fileName + "_" + localization.getLanguage() + extension;
    }

    @Override
    public com.badlogic.gdx.files.FileHandle resolve(String fileName) {
        com.badlogic.gdx.files.FileHandle file;
        // Any IllegalArgumentException in the chain skips the remaining steps and resolves the
        // bare file name.
        try {
            // The descriptor is chosen again on every lookup, not cached.
            final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution activeResolution = com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.choose(descriptors);
            final com.badlogic.gdx.files.FileHandle localized = new
                com.badlogic.gdx.files.FileHandle(localizedPath(fileName, Locale
                .getDefault()));
            // Try the localized file name in the preferred resolution first
            file = baseResolver.resolve(resolve(localized,
                                                                           activeResolution.folder));
            if (!file.exists()) {
                // Failing that, try the default language
                final com.badlogic.gdx.files.FileHandle plain =
                    new com.badlogic.gdx.files.FileHandle(fileName);
                file = baseResolver.resolve(resolve(plain,
                                                                          activeResolution.folder));
                if (!file.exists()) {
                    // Failing that, try the localized file name without a
                    // resolution folder
                    file =
                        baseResolver.resolve(localizedPath(fileName,
                                                                    Locale.getDefault()));
                    if (!file.exists()) {
                        // Failing that, fall back to the plain file name
                        file =
                            baseResolver.resolve(fileName);
                    }
                }
            }
        } catch (final IllegalArgumentException ignored) {
            file = baseResolver.resolve(fileName);
        }
        return file;
    }

}
