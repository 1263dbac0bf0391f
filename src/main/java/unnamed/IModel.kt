package unnamed

/**
 * Model contract of BaseModel: a model releases what it holds in onDestroy.
 */
interface IModel {
    /**
     * Releases what the model holds; the contract has no matching start call.
     */
    fun onDestroy()
}
