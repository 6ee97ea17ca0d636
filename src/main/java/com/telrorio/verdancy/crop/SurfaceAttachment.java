/*
 * Fixed set of the four horizontal compass directions, nothing more.
 */
package com.telrorio.verdancy.crop;

public enum SurfaceAttachment {
    NORTH, SOUTH, EAST, WEST
}
