/*
 * Pairs a file path with a position within that file.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface SourceLocation {
    val filePath: String
    val position: Position
}
