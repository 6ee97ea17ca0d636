/*
 * Texture strings as written in the JSON; convert parses them into resource locations. Which
 * fields are required depends on the plant type.
 */
package com.telrorio.verdancy.plant.config;

import java.util.List;

public class RawPlantTextureSet {
    public String seedTexture;
    public List<String> cropStageTextures;
    public String lowerTexture;
    public String upperTexture;
    public String stageMappingMode;
}
