/*
 * Decides whether a cached ad loader should replace the loader an ad worker is using now, by
 * querying up to four cache pools (normal, high-eCPM, bottom, shared), each behind its own enable
 * check. collectCachedLoaders ranks every pool candidate in a sorted set and also reports a backup
 * loader. pickBestCachedLoader takes one pick per pool and keeps the highest eCPM. Both then run
 * the same tests against the current loader: a show-limit override, rejection of a lower eCPM, and
 * a tie broken by getCachePriority. getValidCaches instead lists every entry of the enabled pools
 * as sorted ValidCache objects.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.HighEcpmPoolManager;
import com.telmeno.core.adcore.ad.loader.cache.CachePoolManager;
import com.telmeno.core.adcore.ad.loader.config.AdCodeShareConfig;
import com.telmeno.core.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 从普通、高价、兜底、共享广告池中挑选缓存广告
 */
public class CacheLoaderSelector {
  
  /**
   * 查询各广告池的缓存广告
   * 返回数组：[0] 为要使用的缓存广告，[1] 为备选广告
   */
  public static AdLoader[] collectCachedLoaders(String vAdPosId, AdWorker adWorker, AdLoader currentLoader,
      boolean check, boolean quoteCache) {
    long time = System.currentTimeMillis();
    // -1 is the eCPM used when there is no current loader, so a cached loader with any higher eCPM
    // is never rejected as cheaper.
    double currentEcpm = -1;
    if (currentLoader != null) {
      currentEcpm = currentLoader.getEcpm();
    }
    // Config may be null; the normal pool is then skipped, and the null is passed on to the
    // high-eCPM and bottom pool enable checks.
    PositionConfigBean configBean = ConfigProvider2.getPositionConfig(vAdPosId);
    
    // Each pool is looked up by its own id from the worker, so one slot can hit different entries
    // in each pool.
    String highEcpmPosId = adWorker.getHighEcpmPosId();
    String shareEcpmKey = adWorker.getShareEcpmKey();
    String posId = adWorker.getCachePosId();
    String bottomAdPosId = adWorker.getBottomAdPosId();
  
    String tag = adWorker.getLogTag();
    AdLoader result[] = new AdLoader[2];
    
    AdLoader[] highEcpms = null;
    if (HighEcpmPoolManager.getInstance().isHighEcpmPoolEnabled(vAdPosId, configBean)) {
      AdLog.log(tag, "支持从高价广告池获取广告");
      // The returned array may hold several loaders; only [0] is logged here, but every non-null
      // element becomes a ranking candidate later.
      highEcpms = CachePoolManager.getHighEcpmPool()
          .queryHighEcpmLoaders(highEcpmPosId, currentLoader, check);
      if (highEcpms != null && highEcpms[0] != null) {
        AdLoader highEcpmLoader = highEcpms[0];
        AdLog.log(tag, "高价广告池中查询广告 " + highEcpmLoader.getPositionId());
        AdLog.log(tag, "高价广告池中查询广告ECPM " + highEcpmLoader.getEcpm());
      }else {
        AdLog.log(tag, "高价广告池无缓存广告");
      }
    } else {
      AdLog.log(tag, "不支持从高价广告池查询广告");
    }
  
    AdLoader shareEcpms[] = null;
    if (AdCodeShareConfig.isEnabled()) {
      AdLog.log(tag, "支持从共享广告池中查询广告");
      int shareEcpmType = adWorker.getShareEcpmType();
      // Besides its key, the share pool query also receives the virtual slot id and the share
      // type.
      shareEcpms = CachePoolManager.getSharePool().queryShareLoaders(shareEcpmKey, vAdPosId, shareEcpmType, currentLoader, check);
      if (shareEcpms != null && shareEcpms[0] != null) {
        AdLoader shareLoader = shareEcpms[0];
        AdLog.log(tag, "共享广告池中查询广告 " + shareLoader.getPositionId());
        AdLog.log(tag, "共享广告池中查询广告ECPM " + shareLoader.getEcpm());
      }else {
        AdLog.log(tag, "共享广告池无缓存广告");
      }
    }else {
      AdLog.log(tag, "不支持从共享广告池查询广告");
    }
    
    AdLoader[] normals = null;
    // The normal pool is consulted only when config exists and enables caching.
    if (configBean != null && configBean.isEnableCache()) {
      AdLog.log(tag, "支持从普通广告池配置支持缓存");
      normals = CachePoolManager.getNormalPool()
          .queryNormalLoaders(posId, currentLoader, check);
      if (normals != null && normals[0] != null) {
        AdLoader normalLoader = normals[0];
        
        AdLog.log(tag, "普通广告池中查询广告 " + normalLoader.getPositionId());
        AdLog.log(tag, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
      }else {
        AdLog.log(tag, "普通广告池无缓存广告");
      }
    }else {
      AdLog.log(tag, "广告池配置不支持缓存，不从普通缓存池获取广告");
    }
    
    AdLoader[] bottomAdLoaders = null;
    if (BottomAdPoolManager.getInstance().isPoolEnabledFor(vAdPosId, configBean)) {
      AdLog.log(tag, "支持从兜底广告池中查询广告");
      bottomAdLoaders = CachePoolManager.getBottomAdPool()
          .queryBottomAdLoaders(bottomAdPosId, currentLoader, check);
      if (bottomAdLoaders != null && bottomAdLoaders[0] != null) {
        AdLoader bottomAdLoader = bottomAdLoaders[0];
        AdLog.log(tag, "兜底广告池中查询广告 " + bottomAdLoader.getPositionId());
        AdLog.log(tag, "兜底广告池中查询广告ECPM " + bottomAdLoader.getEcpm());
      }else {
        AdLog.log(tag, "兜底广告池无缓存广告");
      }
    }else {
      AdLog.log(tag, "不支持从兜底广告池查询广告");
    }
  
    // A TreeSet ordered by AdLoaderRank. Loaders the ordering ranks equal collapse into one entry,
    // and the first one added is kept. That is why the pool order in the adds below matters on
    // such ties, and why first() is whatever that ordering puts first.
    NavigableSet<AdLoaderRank> cacheLoaders = new TreeSet<>();
    addCandidates(cacheLoaders, normals);
    addCandidates(cacheLoaders, highEcpms);
    addCandidates(cacheLoaders, bottomAdLoaders);
    addCandidates(cacheLoaders, shareEcpms);
    AdLoaderRank bestCached = null;
    if (!cacheLoaders.isEmpty()) {
      bestCached = cacheLoaders.first();
    }
    // The winner is chosen from pool candidates only; the current loader joins the set afterwards
    // so that it can take the backup slot.
    AdLoader cacheLoader = bestCached != null ? bestCached.adLoader : null;
    
    // Varargs wraps the single loader into a one-element array; a null current loader is then
    // skipped inside addCandidates.
    addCandidates(cacheLoaders, currentLoader);
  
    AdLoaderRank higherEcpm = null;
    if (bestCached == null || cacheLoaders.isEmpty()) {
      // 考虑到缓存没有命中的可能性，这里都做了空判断
      higherEcpm = null;
    } else {
      // higher() returns the entry after the winner in the set's order, which may be another pool
      // candidate or the current loader itself, or null when the winner is last.
      higherEcpm = cacheLoaders.higher(bestCached);
    }
    
    AdLoader higherEcpmLoader = higherEcpm != null ? higherEcpm.adLoader : null;
    
    // Default outcome: no replacement, with the runner-up as the backup.
    result[0] = null;
    result[1] = higherEcpmLoader;
    if (cacheLoader != null) {
      // When a pool hands back the current loader itself, nothing is replaced and only the backup
      // is reported.
      if (cacheLoader == currentLoader) {
        AdLog.log(tag, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
        // 不需要做ecpm比较了。
        long cost = System.currentTimeMillis() - time;
        if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
        return result;
      }
      
      double cacheEcpm = cacheLoader.getEcpm();
      AdLog.log(tag, "胜出的缓存广告位 " + cacheLoader.getSceneAdId() + " - " + cacheLoader.getPositionId()
          + ", ecpm: " + cacheEcpm);
      // With checking on and the current loader inside its show limit, the cached winner is used
      // even if its eCPM is lower, skipping both comparisons below.
      if (check && currentLoader != null && ShowLimitChecker.isInShowLimit(currentLoader)) {
        AdLog.log(tag, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + cacheEcpm);
      } else if (cacheEcpm < currentEcpm) {
        AdLog
            .log(tag, "胜出的缓存广告位ecpm: " + cacheEcpm + " 小于当前使用的广告ecpm: " + currentEcpm + ", 不使用缓存");
        // A cheaper winner is not used, but it replaces the runner-up as the backup.
        result[1] = cacheLoader;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
        return result;
      } else if (cacheEcpm == currentEcpm) {
        // 处理混合缓存下，Ecpm相同的情况，需要有个优先级策略
        int cacheLoaderPriority = getCachePriority(cacheLoader);
        // Tie example: both at eCPM 5.0, current loader not from a cache (priority 10), winner
        // from the high-eCPM pool (8). Since 10 >= 8, the current loader stays. Equal priorities
        // also keep the current loader.
        int currentLoaderPriority = getCachePriority(currentLoader);
        if (currentLoaderPriority >= cacheLoaderPriority) {
          // 如果优先级等或高于缓存池的，则用当前的，不替换
          AdLog.log(tag, "Ecpm相同：" + cacheEcpm + "，缓存池广告位["+cacheLoader.getPositionId()+"]优先级低于当前使用的广告[" + currentLoader.getPositionId() + "], 继续使用原来的广告");
          long cost = System.currentTimeMillis() - time;
          if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
          return result;
        }
        
      }
      // The quote count is bumped only when quoteCache is false, and only on the path that sets
      // result[0].
      if(!quoteCache){
        cacheLoader.addCacheQuoteCount();
      }
      
      result[0] = cacheLoader;
    }
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
    return result;
  }
  
  /**
   * Null-tolerant maximum by eCPM: a null side yields the other argument, and on equal eCPM the
   * first argument wins. The nesting order of calls in pickBestCachedLoader therefore sets the tie
   * precedence between pools.
   */
  private static AdLoader higherEcpmLoader(AdLoader l1, AdLoader l2) {
    long time = System.currentTimeMillis();
    if (l2 == null) {
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return l1;
    }
    
    if (l1 == null) {
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return l2;
    }
    
    if (l1.getEcpm() >= l2.getEcpm()) {
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return l1;
    } else {
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return l2;
    }
  }
  
  
  
  /**
   * Lists every entry of the enabled pools instead of picking one. The normal pool is keyed by the
   * config's virtual slot id, and the raw adPosId is used when config is absent or that id is
   * empty.
   */
  public static List<ValidCache> getValidCaches(@NonNull String adPosId, int shareEcpmType){
    long time = System.currentTimeMillis();
    PositionConfigBean configBean = ConfigProvider2.getPositionConfig(adPosId);
    String vAdPosId = configBean != null ? configBean.getVAdPosId() : null;
    if (TextUtils.isEmpty(vAdPosId)) {
      vAdPosId = adPosId;
    }
    String posId = vAdPosId;
    // The share, high-eCPM and bottom pools are all keyed here by the share type as text, e.g.
    // type 2 gives the key "2" for all three.
    String shareEcpmKey = String.valueOf(shareEcpmType);
    String highEcpmPosId = String.valueOf(shareEcpmType);
    String bottomAdPosId = String.valueOf(shareEcpmType);
  
    List<ValidCache> caches = new ArrayList<>();
    
    // The enable checks use the raw adPosId, while the normal pool key uses the resolved virtual
    // id.
    boolean isHighEcpmPoolActive = HighEcpmPoolManager.getInstance().isHighEcpmPoolEnabled(adPosId, configBean);
    boolean isCodeShareMode = AdCodeShareConfig.isEnabled();
    boolean isCacheEnabled = configBean != null && configBean.isEnableCache();
    boolean isBottomPoolEnabled = BottomAdPoolManager.getInstance().isPoolEnabledFor(adPosId, configBean);
  
    // 普通缓存池
    if (isCacheEnabled) {
      addValidCaches(caches, CachePoolManager.getNormalPool().getCacheEntries(posId, true));
    }
    
    // 高价缓存池
    if (isHighEcpmPoolActive) {
      addValidCaches(caches, CachePoolManager.getHighEcpmPool().getCacheEntries(highEcpmPosId, true));
    }
    
    // 兜底缓存池
    if(isBottomPoolEnabled){
      addValidCaches(caches, CachePoolManager.getBottomAdPool().getCacheEntries(bottomAdPosId, true));
    }
    
    // 共享广告池处理
    if (isCodeShareMode) {
      addValidCaches(caches, CachePoolManager.getSharePool().getCacheEntries(shareEcpmKey, true));
    }

    // 最终返回了排序后的caches
    Collections.sort(caches, new ValidCacheComparator());
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
    return caches;
  }
  
  /**
   * Tie-break rank: a loader not from a cache gets 10, normal pool 9, high-eCPM 8, bottom 7, share
   * 6, and null gets -1. A cached loader counts as normal pool only when no other pool flag is
   * set. If several flags are set, the branch order high, bottom, share decides which rank
   * applies.
   */
  private static int getCachePriority(@Nullable AdLoader loader) {
    long time = System.currentTimeMillis();
    if(loader == null){
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return -1;
    }
    boolean isHighEcpmPoolCache = loader.isHighEcpmPoolCache();
    boolean isBottomAdPoolCache = loader.isBottomAdPoolCache();
    boolean isCommonSourceCache = loader.isAdCodeSharePoolCache();
    boolean isNormalPoolCache = loader.isCache() && !isHighEcpmPoolCache && !isBottomAdPoolCache && !isCommonSourceCache;
    
    int cachePriority = 0;
    if (!loader.isCache()) {
      cachePriority = 10;
    } else if (isNormalPoolCache) {
      cachePriority = 9;
    } else if (isHighEcpmPoolCache) {
      cachePriority = 8;
    } else if (isBottomAdPoolCache) {
      cachePriority = 7;
    } else if (isCommonSourceCache) {
      cachePriority = 6;
    }
    
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
    return cachePriority;
  }
  
  /**
   * Wraps each entry's loader in a ValidCache and appends it in the set's iteration order; a null
   * or empty set adds nothing.
   */
  private static void addValidCaches(List<ValidCache> target, Set<CacheEntry> source){
    long time = System.currentTimeMillis();
    if(source == null || source.size() == 0){
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return;
    }
    
    for (CacheEntry cacheEntry : source) {
      AdLoader adLoader = cacheEntry.adLoader;
      ValidCache cache = new ValidCache(adLoader);
      target.add(cache);
    }
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
  }
  
  /**
   * Skips a null array and null elements, so pool results with empty slots, or a missing current
   * loader, can be passed straight in.
   */
  private static void addCandidates(Collection<AdLoaderRank> cacheLoaders, AdLoader... loaders) {
    long time = System.currentTimeMillis();
    if (loaders != null) {
      for (AdLoader adLoader : loaders) {
        if (adLoader != null) {
          AdLoaderRank rank = new AdLoaderRank(adLoader);
          cacheLoaders.add(rank);
        }
      }
    }
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
  }
  
  
  /**
   * Makes the same decision as collectCachedLoaders, but each pool returns a single pick and no
   * backup is reported. Returns the loader to switch to, or null to keep the current one.
   */
  public static AdLoader pickBestCachedLoader(String vAdPosId, AdWorker adWorker, AdLoader currentLoader,
      boolean check, boolean quoteCache) {
    long time = System.currentTimeMillis();
    double currentEcpm = -1;
    if (currentLoader != null) {
      currentEcpm = currentLoader.getEcpm();
    }
    PositionConfigBean configBean = ConfigProvider2.getPositionConfig(vAdPosId);
    String highEcpmPosId = adWorker.getHighEcpmPosId();
    String shareEcpmKey = adWorker.getShareEcpmKey();
    String posId = adWorker.getCachePosId();
    String bottomAdPosId = adWorker.getBottomAdPosId();
    
    String tag = adWorker.getLogTag();
    
    AdLoader highEcpmLoader = null;
    if (HighEcpmPoolManager.getInstance().isHighEcpmPoolEnabled(vAdPosId, configBean)) {
      AdLog.log(tag, "支持从高价广告池获取广告");
      highEcpmLoader = CachePoolManager.getHighEcpmPool()
          .pickHighEcpmLoader(highEcpmPosId, currentLoader, check, true);
      if (highEcpmLoader != null) {
        AdLog.log(tag, "高价广告池中查询广告 " + highEcpmLoader.getPositionId());
        AdLog.log(tag, "高价广告池中查询广告ECPM " + highEcpmLoader.getEcpm());
      } else {
        AdLog.log(tag, "高价广告池无缓存广告");
      }
    } else {
      AdLog.log(tag, "不支持从高价广告池查询广告");
    }
    
    AdLoader shareLoader = null;
    if (AdCodeShareConfig.isEnabled()) {
      AdLog.log(tag, "支持从共享广告池中查询广告");
      int shareEcpmType = adWorker.getShareEcpmType();
      shareLoader = CachePoolManager.getSharePool()
          .pickShareLoader(shareEcpmKey, vAdPosId, shareEcpmType, currentLoader, check, true);
      if (shareLoader != null) {
        AdLog.log(tag, "共享广告池中查询广告 " + shareLoader.getPositionId());
        AdLog.log(tag, "共享广告池中查询广告ECPM " + shareLoader.getEcpm());
      } else {
        AdLog.log(tag, "共享广告池无缓存广告");
      }
    } else {
      AdLog.log(tag, "不支持从共享广告池查询广告");
    }
    
    AdLoader normalLoader = null;
    if (configBean != null && configBean.isEnableCache()) {
      AdLog.log(tag, "支持从普通广告池配置支持缓存");
      normalLoader = CachePoolManager.getNormalPool()
          .pickNormalLoader(posId, currentLoader, check, true);
      if (normalLoader != null) {
        AdLog.log(tag, "普通广告池中查询广告 " + normalLoader.getPositionId());
        AdLog.log(tag, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
      } else {
        AdLog.log(tag, "普通广告池无缓存广告");
      }
    } else {
      AdLog.log(tag, "广告池配置不支持缓存，不从普通缓存池获取广告");
    }
    
    AdLoader bottomAdLoader = null;
    if (BottomAdPoolManager.getInstance().isPoolEnabledFor(vAdPosId, configBean)) {
      AdLog.log(tag, "支持从兜底广告池查询广告");
      bottomAdLoader = CachePoolManager.getBottomAdPool()
          .pickBottomAdLoader(bottomAdPosId, currentLoader, check);
      if (bottomAdLoader != null) {
        AdLog.log(tag, "兜底广告池中查询广告 " + bottomAdLoader.getPositionId());
        AdLog.log(tag, "兜底广告池中查询广告ECPM " + bottomAdLoader.getEcpm());
      } else {
        AdLog.log(tag, "兜底广告池无缓存广告");
      }
    } else {
      AdLog.log(tag, "不支持从兜底广告池查询广告");
    }
    
    // Trace: normal 3.0, high 3.0, bottom null, share 2.0. The inner call gives share, the middle
    // one gives high (3.0 >= 2.0), and the outer one gives normal (3.0 >= 3.0). On equal eCPM the
    // precedence is normal, then high, then bottom, then share.
    AdLoader cacheLoader = higherEcpmLoader(normalLoader, higherEcpmLoader(highEcpmLoader, higherEcpmLoader(bottomAdLoader, shareLoader)));
   
    if (cacheLoader != null) {
      // Returning null means the current loader stays, the same result as the rejection branches
      // below.
      if (cacheLoader == currentLoader) {
        AdLog.log(tag, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
        // 不需要做ecpm比较了。
        long cost = System.currentTimeMillis() - time;
        if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
        return null;
      }
      
      double cacheEcpm = cacheLoader.getEcpm();
      AdLog.log(tag, "胜出的缓存广告位 " + cacheLoader.getSceneAdId() + " - " + cacheLoader.getPositionId()
          + ", ecpm: " + cacheEcpm);
      // Show-limit override as in collectCachedLoaders: the cached winner is used whatever its
      // eCPM.
      if (check && currentLoader != null && ShowLimitChecker.isInShowLimit(currentLoader)) {
        AdLog.log(tag, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + cacheEcpm);
      } else if (cacheEcpm < currentEcpm) {
        AdLog
            .log(tag, "最终加载的缓存广告位ecpm: " + cacheEcpm + " 小于当前使用的广告ecpm: " + currentEcpm + ",不使用缓存");
        long cost = System.currentTimeMillis() - time;
        if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
        return null;
      } else if (cacheEcpm == currentEcpm) {
        // 处理混合缓存下，Ecpm相同的情况，需要有个优先级策略
        int cacheLoaderPriority = getCachePriority(cacheLoader);
        int currentLoaderPriority = getCachePriority(currentLoader);
        // Equal priority keeps the current loader, so the cached loader must strictly outrank it
        // to be used on a tie.
        if (currentLoaderPriority >= cacheLoaderPriority) {
          // 如果优先级等或高于缓存池的，则用当前的，不替换
          AdLog.log(tag, "Ecpm相同：" + cacheEcpm + "，缓存池广告位["+cacheLoader.getPositionId()+"]优先级低于当前使用的广告[" + currentLoader.getPositionId() + "], 不使用缓存");
          long cost = System.currentTimeMillis() - time;
          if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
          return null;
        }
      }
      
      // Only a returned replacement is counted, and only when quoteCache is false.
      if(!quoteCache) {
        cacheLoader.addCacheQuoteCount();
      }
      long cost = System.currentTimeMillis() - time;
      if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
      return cacheLoader;
    }
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
    return null;
  }
  
  /**
   * Shorthand that always counts the quote on a returned replacement, by passing quoteCache as
   * false.
   */
  public static AdLoader pickCachedLoader(String vAdPosId, AdWorker adWorker, AdLoader currentLoader,
      boolean check){
    long time = System.currentTimeMillis();
    AdLoader result = pickBestCachedLoader(vAdPosId, adWorker, currentLoader, check, false);
    long cost = System.currentTimeMillis() - time;
    if (cost > 1698667469503L) {  System.out.println(cost + "ms)");   }
    return result;
  }
  
  
}
