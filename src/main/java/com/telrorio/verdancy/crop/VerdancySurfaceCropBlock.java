package com.telrorio.verdancy.crop;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Crop that hangs on the side of a block; FACING points from the crop to the block it hangs on.
 */
public class VerdancySurfaceCropBlock extends AbstractSpecialCropBlock {
    /**
     * Horizontal only, so the crop always hangs on a side and never from a ceiling or a floor.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public VerdancySurfaceCropBlock(SpecialCropDefinition definition, BlockBehaviour.Properties properties) {
        super(definition, properties);
    }

    /**
     * The block on the FACING side must be an allowed surface block (by registry id), or, with no
     * list configured, show a sturdy face toward the crop.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(FACING);
        // For example, a crop west of a log has FACING EAST. The log's west face, the one toward
        // the crop, must be sturdy.
        BlockPos supportPos = pos.m_121945_(facing);
        BlockState support = level.m_8055_(supportPos);
        // With a list configured only the support's id counts, not the shape of its face.
        if (definition.allowedSurfaceBlocks().isEmpty()) {
            return support.m_60783_(level, supportPos, facing.m_122424_());
        }
        return definition.allowedSurfaceBlocks().contains(String.valueOf(ForgeRegistries.BLOCKS.getKey(support.m_60734_())));
    }

    /**
     * Placed on the side of a block, the crop faces that block; clicking a top or bottom face
     * uses the direction the player looks in.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // Clicking a log's east face (face EAST) puts the crop east of it, facing WEST, back at
        // the log.
        Direction facing = Direction.Plane.HORIZONTAL.test(face) ? face.m_122424_() : context.m_8125_();
        BlockState state = this.m_49966_().m_61124_(FACING, facing);
        // Returning null refuses the placement where the crop could not survive.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }
}
