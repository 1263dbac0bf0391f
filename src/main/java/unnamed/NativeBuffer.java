/*
 * Mutable holder that pairs a raw memory address with a length; the constructor does not validate
 * either value.
 */
package unnamed;

public final class NativeBuffer {
    // Memory address
    public long address;
    public int length;

    public NativeBuffer(long address, int length) {
        this.address = address;
        this.length = length;
    }
}
