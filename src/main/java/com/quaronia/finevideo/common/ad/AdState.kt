package com.quaronia.finevideo.common.ad

/**
 * Play state of a reward/full-screen ad, as AdStatus tracks it.
 */
enum class AdState {
    /**
     * Ordinals follow declaration order; reordering changes any value stored by ordinal.
     */
    PREPARING,
    VIDEO_FINISHED,
    REWARD_FINISHED
}
