/*
 * A BaseLoader for the given prefix, set up with two resolvers in order: a FileSource, then an
 * ArchiveResolver that searches the midlet's archives.
 */
package org.landarix;

import unnamed.BaseLoader;
import unnamed.FileSource;
import unnamed.Resolver;

public final class ResourceLoader extends BaseLoader {

    public ResourceLoader(String prefix) {
        super(prefix);

        Resolver[] resolvers = new Resolver[] {
            new FileSource(),
            new ArchiveResolver(this),
        };
        setResolvers(resolvers);
    }

}
