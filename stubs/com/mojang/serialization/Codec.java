// Stand-in for DataFixerUpper's Codec, written from the mod's calls; not the library's code.
package com.mojang.serialization;

/**
 * A feature's configuration codec. The mod's features take no configuration, so the only codec
 * the mod uses is a unit codec that always stands for one value.
 */
public interface Codec<A> {
    A unitValue();

    static <A> Codec<A> unit(A value) {
        return () -> value;
    }
}
