/*
 * Kinds of special crop. CropRegistry skips TREE_CROP and TALL_CROP, and CropRegistrar rejects
 * them.
 */
package com.telrorio.verdancy.crop;

public enum CropKind {
    TREE_CROP,
    TALL_CROP,
    SURFACE_CROP,
    GOURD_CROP
}
