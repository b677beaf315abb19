/*
 * Resolves any resource name by searching the midlet's archives in array order and returning the
 * first stream one of them opens, or null when none does.
 */
package org.landarix;

import java.io.InputStream;

import unnamed.Archive;
import unnamed.Resolver;

final class ArchiveResolver implements Resolver {

    ArchiveResolver(ResourceLoader loader) {
    }

    public final boolean accepts(String name) {
        return true;
    }

    public final InputStream openStream(String name) {
        String path = name;
        // The "archive:" prefix is stripped (8 characters), so "archive:a.png" is looked up as
        // "a.png"; other names are searched unchanged.
        if (name.startsWith("archive:")) {
            path = name.substring(8);
        }

        Archive[] archives = Midlet.instance.getArchives();
        for (int i=0; i<archives.length; i++) {
            // Empty slots in the archive array are skipped.
            if (archives[i] != null) {
                InputStream stream = archives[i].openStream(path);
                if (stream != null) {
                    return stream;
                }
            }
        }

        return null;
    }

}
