package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Amounts of money (yuan) as shown to the user, rounded half up.
 */
object MoneyFormatter {

    /** At most two decimals, without trailing zeros: 0.7 -> "0.7", 1.0 -> "1", 0.345 -> "0.35". */
    @JvmStatic
    fun formatMoney(amount: Number): String =
        BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** Always two decimals: 0.3 -> "0.30". */
    @JvmStatic
    fun formatMoneyStyle2(amount: Number): String =
        BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /**
     * Same result as formatMoney. Amounts go through toString, so a Double like 0.345 rounds as
     * written; 100 gives "100", not "1E+2".
     */
    @JvmStatic
    fun money(amount: Number): String = formatMoney(amount)

    /**
     * Same result as formatMoney: 2.005 gives "2.01". NaN or infinite amounts throw
     * NumberFormatException.
     */
    @JvmStatic
    fun format(amount: Number): String = formatMoney(amount)

    /** At most one decimal, without a trailing zero: 1.26 -> "1.3", 2.0 -> "2". */
    @JvmStatic
    fun formatDecimal(value: Number): String =
        BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
