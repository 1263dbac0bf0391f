package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Decides whether a name or a pid is on a ban list; subclasses choose how names are matched.
 */
public abstract class BanListFilter {
    protected final HashSet<String> blackStringList;
    protected final HashMap<String, HashSet<String>> banListExtension;

    public BanListFilter(HashSet<String> blackStringList, HashMap<String, HashSet<String>> banListExtension) {
        // Null arguments become empty collections, so subclasses never see null fields. Given
        // collections are kept as they are, not copied, so the caller's later changes show here.
        this.blackStringList = blackStringList != null ? blackStringList : new HashSet<String>();
        this.banListExtension = banListExtension != null ? banListExtension : new HashMap<String, HashSet<String>>();
    }

    /**
     * Whether pid is in the given ban list.
     */
    public abstract boolean contains(HashSet<String> banList, String pid);

    /**
     * Whether name is on the black list.
     */
    public abstract boolean containsName(String name);
}
