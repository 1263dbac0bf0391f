package com.quaronia.substitute.common

/**
 * A folder of local materials: its name and the files in it (SelectMaterialVM groups the files
 * by their parent folder). A given list is kept, not copied.
 */
class LocalFolder(val name: String, images: ArrayList<LocalFile>? = null) {

    val images: ArrayList<LocalFile> = images ?: arrayListOf()

    fun addImage(image: LocalFile) {
        images.add(image)
    }
}
