/*
 * Answers ban-list lookups with plain HashSet membership, so ids and names match only exactly,
 * with case and spacing significant.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class HashSetFilter extends BanListFilter {
    public HashSetFilter(HashSet<String> blackStringList, HashMap<String, HashSet<String>> banListExtension) {
       super(blackStringList, banListExtension);
    }

    @Override
    public boolean contains(HashSet<String> banList, String pid) {
       return banList.contains(pid);
    }

   @Override
   public boolean containsName(String name) {
      return blackStringList.contains(name);
   }
}
