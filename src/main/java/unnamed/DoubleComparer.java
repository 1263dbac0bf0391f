/*
 * Returns -1 only when a is greater than b, and 1 otherwise.
 */
package unnamed;

public class DoubleComparer {
    protected int compare(double a, double b) {

        if(a == b)
            return 1;

        if(a > b)
            return -1;
        else
            return 1;

    }
}
