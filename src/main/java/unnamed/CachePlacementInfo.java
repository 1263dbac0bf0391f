/*
 * Holds one cached placement's id, source id, priority, eCPM value and time as a mutable bean with
 * field-based equality, hash and string form. Every method, accessors included, reads the clock
 * before and after its work and prints the elapsed milliseconds only when that interval exceeds a
 * fixed threshold. equals and hashCode use the same five fields, so equal objects give equal
 * hashes. canEqual lets a subclass decline equality with this class.
 */
package unnamed;

public class CachePlacementInfo {
    private String cachePlacementPriority;
    private String cacheSourceId;
    /**
     * Compared with Double.compare in equals and hashed through its raw bits, so NaN equals NaN
     * while 0.0 and -0.0 differ, in both places alike.
     */
    private double cachePlacementEcpm;
    private String cachePlacementId;
    /**
     * A plain long with no unit or range enforced here; equality and hashing use it directly.
     */
    private long cacheTime;

    /**
     * equals calls this on the other object, so equality holds only when both sides accept each
     * other's type; a subclass can override it to reject instances of this class.
     */
    protected boolean canEqual(Object other) {
        // The same measure-then-maybe-print wrapper surrounds every method body; the value
        // returned or stored is fixed before the second clock reading and is not affected by the
        // print.
        long startTime = System.currentTimeMillis();
        boolean result = other instanceof CachePlacementInfo;
        long elapsed = System.currentTimeMillis() - startTime;
        // Output goes to standard out as the elapsed count followed by "ms)", and only when the
        // interval is larger than the constant.
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * Getters return the field as stored, with no copying or defaulting.
     */
    public String getCachePlacementId() {
        long startTime = System.currentTimeMillis();
        String result = this.cachePlacementId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * Setters store the value as given, with no null or range checks; null strings are tolerated
     * by equals and hashCode.
     */
    public void setCachePlacementId(String cachePlacementId) {
        long startTime = System.currentTimeMillis();
        this.cachePlacementId = cachePlacementId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
    }

    public String getCacheSourceId() {
        long startTime = System.currentTimeMillis();
        String result = this.cacheSourceId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    public void setCacheSourceId(String cacheSourceId) {
        long startTime = System.currentTimeMillis();
        this.cacheSourceId = cacheSourceId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
    }

    public double getCachePlacementEcpm() {
        long startTime = System.currentTimeMillis();
        double result = this.cachePlacementEcpm;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        long startTime = System.currentTimeMillis();
        this.cachePlacementEcpm = cachePlacementEcpm;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
    }

    public String getCachePlacementPriority() {
        long startTime = System.currentTimeMillis();
        String result = this.cachePlacementPriority;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        long startTime = System.currentTimeMillis();
        this.cachePlacementPriority = cachePlacementPriority;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
    }

    public long getCacheTime() {
        long startTime = System.currentTimeMillis();
        long result = this.cacheTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    public void setCacheTime(long cacheTime) {
        long startTime = System.currentTimeMillis();
        this.cacheTime = cacheTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
    }

    /**
     * Checks run from cheapest to costliest: identity, type, mutual canEqual, the two primitive
     * fields, then the three strings; the first mismatch returns false after the timing print.
     */
    @Override
    public boolean equals(Object o) {
        long startTime = System.currentTimeMillis();
        if (o == this) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return true;
        }
        if (!(o instanceof CachePlacementInfo)) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        CachePlacementInfo other = (CachePlacementInfo) o;
        // Asking other rather than this keeps the check symmetric when other is a subclass that
        // overrides canEqual.
        if (!other.canEqual(this)) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        if (this.getCacheTime() != other.getCacheTime()) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        Object this$cachePlacementId = this.getCachePlacementId();
        Object other$cachePlacementId = other.getCachePlacementId();
        // Null-safe comparison: two nulls count as equal, a null and a non-null do not, and
        // otherwise String.equals decides; the two checks below follow the same rule.
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId)) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        Object this$cacheSourceId = this.getCacheSourceId();
        Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId)) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        Object this$cachePlacementPriority = this.getCachePlacementPriority();
        Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority)) 
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698667469664L) 
                System.out.println(elapsed + "ms)");
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return true;
    }

    /**
     * Folds each field into a running total with multiplier 59, starting at 1 and using 43 for a
     * null string.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();
        int result = 1;
        long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        // Longs are folded to an int by XORing the high 32 bits into the low ones; for an eCPM of
        // 0.0 the bits are 0, so result becomes 1*59+0 = 59, and a cacheTime of 5 then gives
        // 59*59+(0^5) = 3486.
        result = result * 59 + (int)($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        long $cacheTime = this.getCacheTime();
        result = result * 59 + (int)($cacheTime >>> 32 ^ $cacheTime);
        Object $cachePlacementId = this.getCachePlacementId();
        // Overflow of result simply wraps, as with any int arithmetic.
        result = result * 59 + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        Object $cacheSourceId = this.getCacheSourceId();
        result = result * 59 + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * 59 + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }

    /**
     * Builds a single line from a fixed prefix and each field as name=value, in the order id,
     * source id, eCPM, priority, time; null strings appear as "null".
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = "FillHighEcpmCacheAdLoader(cachePlacementId=" + this.getCachePlacementId() + ", cacheSourceId=" + this.getCacheSourceId() + ", cachePlacementEcpm=" + this.getCachePlacementEcpm() + ", cachePlacementPriority=" + this.getCachePlacementPriority() + ", cacheTime=" + this.getCacheTime() + ")";
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698667469664L) 
            System.out.println(elapsed + "ms)");
        return result;
    }
}
