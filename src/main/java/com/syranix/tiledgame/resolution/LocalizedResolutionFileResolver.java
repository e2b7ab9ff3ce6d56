package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.b.a.h;

import java.util.Locale;

public class LocalizedResolutionFileResolver extends com.badlogic.gdx.b.a.a.b {
    /**
     * @param baseFileResolver  the backing file resolver
     * @param descriptors       the resolutions of the assets loadable by this
     *                          file resolver
     */
    public LocalizedResolutionFileResolver(h baseFileResolver, com.badlogic.gdx.b.a.a.c... descriptors) {
        super(baseFileResolver, descriptors);
    }

    /**
     * Inserts "_" plus the language before the last dot: "data/a.png" in French gives
     * "data/a_fr.png". With no dot the suffix goes at the end. A dot in a folder name before an
     * extensionless file name splits the folder instead.
     */
    private String localizedPath(String fileName, Locale localization) {
        int idx = fileName.lastIndexOf(".");
        String localizedSuffix = "";
        if (idx != -1) {
            localizedSuffix = fileName.substring(idx);
            fileName = fileName.substring(0, idx);
        }
        // Locale.getDefault is read on every call, so a locale change applies to later lookups.
        return fileName + "_" + localization.getLanguage() + localizedSuffix;
    }

    @Override
    public com.badlogic.gdx.d.a a(String fileName) {
        com.badlogic.gdx.d.a file;
        // Any IllegalArgumentException in the chain skips the remaining steps and resolves the
        // bare file name.
        try {
            // The descriptor is chosen again on every lookup, not cached.
            final com.badlogic.gdx.b.a.a.c activeResolution = com.badlogic.gdx.b.a.a.b.a(b_3);
            final com.badlogic.gdx.d.a localized = new
                com.badlogic.gdx.d.a(localizedPath(fileName, Locale
                .getDefault()));
            // Try the localized file name in the preferred resolution first
            file = a.a(a(localized,
                                                                           activeResolution.c));
            if (!file.c()) {
                // Failing that, try the default language
                final com.badlogic.gdx.d.a plain =
                    new com.badlogic.gdx.d.a(fileName);
                file = a.a(a(plain,
                                                                          activeResolution.c));
                if (!file.c()) {
                    // Failing that, try the localized file name without a
                    // resolution folder
                    file =
                        a.a(localizedPath(fileName,
                                                                    Locale.getDefault()));
                    if (!file.c()) {
                        // Failing that, fall back to the plain file name
                        file =
                            a.a(fileName);
                    }
                }
            }
        } catch (final IllegalArgumentException ignored) {
            file = a.a(fileName);
        }
        return file;
    }

}
