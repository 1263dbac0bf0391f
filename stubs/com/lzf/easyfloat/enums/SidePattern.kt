// Stand-in for EasyFloat 2.x's SidePattern: where a dragged float settles when it is let go.
package com.lzf.easyfloat.enums

/**
 * Only two of the library's patterns exist in this stub.
 */
enum class SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right edges when let go. */
    RESULT_HORIZONTAL
}
