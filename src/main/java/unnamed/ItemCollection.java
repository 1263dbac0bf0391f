/*
 * Set-like contract for adding, removing and checking ad tasks.
 */
package unnamed;

public interface ItemCollection {
    boolean add(AdTasks.AdTask task);

    void remove(AdTasks.AdTask task);

    boolean contains(AdTasks.AdTask task);
}
