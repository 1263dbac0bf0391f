/*
 * Supplies a module's dependencies as descriptors: the direct ones, the full list and an expected
 * set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl

interface ModuleProvider {
    fun getDirectDependencies(): List<ModuleDescriptorImpl>
    fun getAllDependencies(): List<ModuleDescriptorImpl>
    fun getExpectedDependencies(): Set<ModuleDescriptorImpl>
}
