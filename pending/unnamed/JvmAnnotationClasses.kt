package unnamed

object JvmAnnotationClasses {
    /**
     * linkedSetOf keeps the listed order and drops any duplicate ids.
     */
    val annotationClassIds: Set<Request2> =
        listOf(
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION,
            @Suppress("DEPRECATION")
            (JvmAnnotationNames.DEPRECATED_ANNOTATION),
            JvmAnnotationNames.MUST_BE_DOCUMENTED_ANNOTATION,
            JvmAnnotationNames.ANNOTATIONS_ANNOTATION
        )
            .mapTo(linkedSetOf(), Request2::topLevel)

    val repeatableAnnotationId: Request2 =
        Request2.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun isRepeatable(klass: BinaryClass): Boolean {
        var repeatable = false

        // Every annotation on the class is visited; any match sets the flag.
        klass.visitAnnotations(object : BinaryClass.AnnotationVisitor {
            override fun visitClassId(
                classId: Request2,
                source: SourceFile
            ): BinaryClass.AnnotationArgumentVisitor? {
                if (classId == JvmAnnotationIds.repeatableAnnotationId) {
                    repeatable = true
                }
                // Returning null skips the annotation's arguments, since only its class id
                // matters.
                return null
            }

            override fun visitEnd() {
            }
        }, null)

        return repeatable
    }
}
