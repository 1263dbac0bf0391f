/*
 * Wraps an AdLoader so that sorting orders loaders from highest to lowest eCPM. compareTo casts
 * its argument and delegates to compareEcpm. toString builds a one-line summary of the loader's
 * level, index, position, source and eCPM.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdLoaderRank implements Comparable {
    public final AdLoader adLoader;

    public AdLoaderRank(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /**
     * Returns -1 when this loader's getEcpmByProperty is higher, so it sorts first: 5.0 against
     * 3.0 gives -1, and 3.0 against 5.0 gives 1. Equal values fall back to identity hash codes, so
     * distinct loaders usually do not compare as 0. The same loader object always gives 0.
     */
    public int compareEcpm(AdLoaderRank o) {
            long startTs = System.currentTimeMillis();
        if (adLoader == o.adLoader) {
            long useTs = System.currentTimeMillis() - startTs;
            if (useTs > 1698667469523L) {
                System.out.println(useTs + "ms)");
            }
            return 0;
        }
        double ecpm = adLoader.getEcpmByProperty();
        double targetEcpm =  o.adLoader.getEcpmByProperty();
        // If either value is NaN, both tests are false, and the pair reaches the identity
        // tie-break.
        if (ecpm > targetEcpm) {
            long useTs = System.currentTimeMillis() - startTs;
            if (useTs > 1698667469523L) {
                System.out.println(useTs + "ms)");
            }
            return -1;
        } else if (ecpm < targetEcpm) {
            long useTs = System.currentTimeMillis() - startTs;
            if (useTs > 1698667469523L) {
                System.out.println(useTs + "ms)");
            }
            return 1;
        } else {
            long useTs = System.currentTimeMillis() - startTs;
            if (useTs > 1698667469523L) {
                System.out.println(useTs + "ms)");
            }
            return Integer.compare(System.identityHashCode(adLoader), System.identityHashCode(o.adLoader));
        }
    }

    @Override
    public String toString() {
            long startTs = System.currentTimeMillis();
        // Fields are joined with a full-width comma. getSource() must not return null, or this
        // line throws.
        String o = "{level=" + adLoader.getPriorityS() + "，" +
                "index=" + adLoader.getWeightL() + "，" +
                "positionId=" + adLoader.getPositionId() + "，" +
                "adSource=" + adLoader.getSource().getSourceType() + "，" +
                "ecpm=" + adLoader.getEcpm() + "}";
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469523L) {
            System.out.println(useTs + "ms)");
        }
        return o;
    }

    @Override
    public int compareTo(Object o) {
            long startTs = System.currentTimeMillis();
        //降序排列
        int i = compareEcpm((AdLoaderRank) o);
        long useTs = System.currentTimeMillis() - startTs;
        if (useTs > 1698667469523L) {
            System.out.println(useTs + "ms)");
        }
        return i;
    }
}
