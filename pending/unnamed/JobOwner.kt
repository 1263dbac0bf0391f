package unnamed

interface JobOwner {
    /**
     * Nullable, so an owner may report no job; callers must handle null.
     */
    val job: tv1?

    val isActive: Boolean
}
