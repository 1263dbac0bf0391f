/*
 * Groups integer ad state codes into three bands: 1 to 4, 11 to 13 and 21 to 23.
 */
package unnamed;

// Ad state codes
public interface AdStateCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_21 = 21;
        int CODE_22 = 22;
        int CODE_23 = 23;
}
