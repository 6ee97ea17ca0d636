/*
 * Gson target for one whole plant file. The validator requires type, textures and drops, while
 * worldgen, bushDamage and recipe may be absent. maxAge defaults to 0, which fails validation for
 * crop types.
 */
package com.telrorio.verdancy.plant.config;

import com.telrorio.verdancy.recipe.RawItemConversionRecipeDefinition;

import java.util.List;

public class RawPlantDefinition {
    public String id;
    public String displayName;
    public String type;
    public int maxAge;
    public boolean walkable = false;
    public RawPlantTextureSet textures;
    public List<RawPlantDropDefinition> drops;
    public RawPlantWorldgenDefinition worldgen;
    public RawBushDamageDefinition bushDamage;
    public RawItemConversionRecipeDefinition recipe;
}
