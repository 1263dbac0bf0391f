/*
 * Single-method mapping that turns a long into a double.
 */
package unnamed;

public interface LongToDoubleMapper {
    double map(long i);
}
