/*
 * Wraps protobuf version requirements; the private constructor leaves parse and EMPTY as the only
 * sources, and a table with no requirements reuses EMPTY.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class VersionRequirements private constructor(private val requirements: List<ProtoBuf.VersionRequirement>) {
    companion object {
        val EMPTY = VersionRequirements(emptyList())

        fun parse(table: ProtoBuf.VersionRequirementTable): VersionRequirements =
            if (table.requirementCount == 0) EMPTY else
                VersionRequirements(table.requirementList)
    }

}
