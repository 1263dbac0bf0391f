/*
 * Resolves auto-strategy tables for ad configuration by matching each requested table against the
 * config held by ConfigProvider2, and downloads the ones that have no cached items. Both resolve
 * methods hand the full list to the callback at once, then start downloads through the downloader
 * for the missing tables. Each finished download reads a protobuf file from the AutoConfig
 * directory under the app's external files dir, converts it and passes it to
 * ConfigProvider2.updateStrategyTables. An empty or unreadable file triggers downloader.refresh
 * instead. The downloader is shared state set by setDownloader, and it must be set before a
 * resolve call meets a missing table.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigFileStore {
    /**
     * Passing null to getExternalFilesDir selects the root of the app-specific external files
     * directory rather than a typed subdirectory.
     */
    private static final String DEFAULT_DIR_TYPE =null;
    private static final String CACHE_DIR_NAME = "AutoConfig";
    /**
     * Created on first use by getInstance with the application context.
     */
    private static ConfigFileStore sInstance;
    /**
     * Set through setDownloader. Both downloadMissingTables and loadCachedStrategy use it without
     * a null check.
     */
    private ConfigDownloader downloader;
    private final Context context;


    /**
     * @param autoStrategies 自动策略配置列表
     */
    @WorkerThread
    public void resolveStrategies(ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> autoStrategies, final ResultCallback3<List<AutoStrategyConfig.AutoStrategyConfigTables>> resultCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Null or empty input gives the callback an empty list, whereas resolveFromJson gives it
        // null in the same case.
        if (autoStrategies == null || autoStrategies.size()==0){
            if (resultCallback != null){
                resultCallback.onResult(new ArrayList<AutoStrategyConfig.AutoStrategyConfigTables>());
            }

            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return;
        }
        // 需要再下载的
        List<AutoStrategyConfig.AutoStrategyConfigTables> notDowned = new ArrayList<>();
        // 全局使用的
        List<AutoStrategyConfig.AutoStrategyConfigTables> tables = new ArrayList<>();
        //先找缓存的，没有缓存的单独批量下载，再解析
        AutoStrategyConfig autoStrategyConfig = ConfigProvider2.getAutoStrategyConfig();
        // Example: for input A, B, C where A has cached items, B a cached empty list and C no
        // cached entry, tables ends as [A, B, C] with only A filled in, and notDowned ends as [B,
        // C].
        for(int i = 0;i<autoStrategies.size();i++){
            AutoStrategyConfig.AutoStrategyConfigTables table = autoStrategies.get(i);
            // 找缓存数据
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> cachedResult = findCachedItems(autoStrategyConfig, table.getAutoStrategyId());
            // Null means no table in the config has this id, and an empty list means a match with
            // no items. Both cases schedule a download and still keep the table in the result.
            if(cachedResult!=null && cachedResult.size()>0){
                table.setAdAutoStrategyTables(cachedResult);
                tables.add(table);
            } else {// 有可能文件不存在，也有可能文件是空的
                if (cachedResult == null) {
                    AdLog.logInfo("xmscenesdk_AUTO_STG",  "自动策略配置："+table.getAutoStrategyId()+"，没有缓存配置，需要下载 ");
                } else {
                    AdLog.logInfo("xmscenesdk_AUTO_STG",  "自动策略配置："+table.getAutoStrategyId()+"，有缓存,但表是空的，重新下载看看");
                }
                notDowned.add(table);
                tables.add(table);
            }
        }
        // The callback runs before any download starts, so tables that are still missing reach it
        // without items. Later downloads update ConfigProvider2, not this list.
        if(resultCallback!=null){
            resultCallback.onResult(tables);
        }
        if(notDowned.size()>0){
            // 有的没有缓存，需要下载,重新加载一下
            downloadMissingTables(tables, notDowned);
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }
    @WorkerThread
    public void resolveFromJson(JSONArray strategyArray,  final ResultCallback3<List<AutoStrategyConfig.AutoStrategyConfigTables>> resultCallback){
        long currentTimeMillis = System.currentTimeMillis();
        // Null or empty input reports null to the callback.
        if(strategyArray==null || strategyArray.length()==0) {
            if (resultCallback != null){
                resultCallback.onResult(null);
            }

            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return;
        }
        // 需要再下载的
        List<AutoStrategyConfig.AutoStrategyConfigTables> notDowned = new ArrayList<>();
        // 全局使用的
        List<AutoStrategyConfig.AutoStrategyConfigTables> tables = new ArrayList<>();
        //先找缓存的，没有缓存的单独批量下载，再解析
        AutoStrategyConfig autoStrategyConfig = ConfigProvider2.getAutoStrategyConfig();
        for(int i = 0;i<strategyArray.length();i++){
            JSONObject strategyItem = strategyArray.optJSONObject(i);
            // Each array element is mapped to a table by fastjson from its JSON text. After that,
            // the same cache check as in resolveStrategies applies.
            AutoStrategyConfig.AutoStrategyConfigTables table = JSON.parseObject(strategyItem.toString(), AutoStrategyConfig.AutoStrategyConfigTables.class);
            // 找缓存数据
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> cachedResult = findCachedItems(autoStrategyConfig, table.getAutoStrategyId());
            if(cachedResult!=null && cachedResult.size()>0){
                table.setAdAutoStrategyTables(cachedResult);
                tables.add(table);
            } else {// 有可能文件不存在，也有可能文件是空的
                if (cachedResult == null) {
                    AdLog.logInfo("xmscenesdk_AUTO_STG",  "自动策略配置："+table.getAutoStrategyId()+"，没有缓存配置，需要下载");
                } else {
                    AdLog.logInfo("xmscenesdk_AUTO_STG",  "自动策略配置："+table.getAutoStrategyId()+"，有缓存,但表是空的，重新下载看看");
                }
                notDowned.add(table);
                tables.add(table);
            }
        }
        if(resultCallback!=null){
            resultCallback.onResult(tables);
        }
        if(notDowned.size()>0){
            // 有的没有缓存，需要下载,重新加载一下
            downloadMissingTables(tables,notDowned);
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }

    /**
     * Looks up tableId in the V2 strategy list first and then in the older list. The first id
     * match wins, and its item list is returned as is, possibly null or empty. Returns null when
     * the config is null or no id matches. tableId must not be null, because equals is called on
     * it.
     */
    private ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> findCachedItems(AutoStrategyConfig autoStrategyConfig, String tableId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (autoStrategyConfig == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return null;
        }

        if (autoStrategyConfig.getAutoV2Strategies() != null && autoStrategyConfig.getAutoV2Strategies().size() > 0) {
            for(AutoStrategyConfig.AutoStrategyConfigTables item : autoStrategyConfig.getAutoV2Strategies()) {
                if (tableId.equals(item.getAutoStrategyId())) {
                    ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> tmp = item.getAdAutoStrategyTables();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1698667469271L) System.out.println(l + "ms)");
                    return tmp;
                }
            }
        }

        if (autoStrategyConfig.getAutoStrategies() != null && autoStrategyConfig.getAutoStrategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables item : autoStrategyConfig.getAutoStrategies()) {
                if (tableId.equals(item.getAutoStrategyId())) {
                    ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> tmp = item.getAdAutoStrategyTables();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1698667469271L) System.out.println(l + "ms)");
                    return tmp;
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
        return null;
    }

    /**
     * Resolves fileName inside the AutoConfig directory and creates that directory if it is
     * absent. The file itself is not created, and the result of mkdirs is not checked.
     */
    public File getCacheFile(String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        File dir = new File(context.getExternalFilesDir(DEFAULT_DIR_TYPE), CACHE_DIR_NAME);
        if (!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
        return file;
    }

    /**
     * Returns null instead of a File when the file is missing or cannot be read.
     */
    public File getReadableCacheFile(String fileName){
        long currentTimeMillis = System.currentTimeMillis();
        File file = getCacheFile(fileName);
        if (file.exists() && file.canRead()){
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return file;
        } else {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return null;
        }
    }

    /**
     * Starts one download per notDowned table and counts completions on a latch sized to
     * notDowned. A separate task waits on the latch, so this method returns without blocking; in
     * the A, B, C example the latch starts at 2.
     */
    private void downloadMissingTables(
            List<AutoStrategyConfig.AutoStrategyConfigTables> tables,
            List<AutoStrategyConfig.AutoStrategyConfigTables> notDowned){
        long currentTimeMillis = System.currentTimeMillis();
        if (notDowned.size() == 0) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(notDowned.size());
        long currentTimeMillis1 = System.currentTimeMillis();
        for (AutoStrategyConfig.AutoStrategyConfigTables item:notDowned){
            String updateUrl = item.getUrl();
            String id = item.getAutoStrategyId();
            // 已有表数据，无需下载
            if(item.getAdAutoStrategyTables() != null && item.getAdAutoStrategyTables().size() > 0) {
                countDownLatch.countDown();
            } else {
                downloader.download(id, updateUrl, new ResultCallback2() {

                    public void onResult(String s) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        // The count drops before the file is read, so the latch tracks finished
                        // downloads rather than finished cache loads.
                        countDownLatch.countDown();
                        // 下载完成后读取缓存文件
                        loadCachedStrategy(id, updateUrl);
                        long l1 = System.currentTimeMillis() - currentTimeMillis2;
                        if (l1 > 1698667469270L) System.out.println(l1 + "ms)");
                    }

                    @Override
                    public void onSuccess(Object s) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        onResult((String) s);
                        long l1 = System.currentTimeMillis() - currentTimeMillis2;
                        if (l1 > 1698667469270L) System.out.println(l1 + "ms)");
                    }

                    @Override
                    public void onFail(String message) {
                        long currentTimeMillis2 = System.currentTimeMillis();
                        countDownLatch.countDown();
                        long l1 = System.currentTimeMillis() - currentTimeMillis2;
                        if (l1 > 1698667469270L) System.out.println(l1 + "ms)");
                    }
                });
            }
        }
        TaskRunner.runAsync(() -> {
            awaitDownloads(countDownLatch, currentTimeMillis1);
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }
    /**
     * Waits at most 30 seconds, then logs whether all downloads finished or the wait timed out,
     * with the remaining count and the time since the download loop began. An interrupt ends the
     * wait without a log line.
     */
    private static void awaitDownloads(CountDownLatch countDownLatch, long currentTimeMillis1) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            boolean waitResult = countDownLatch.await(30, TimeUnit.SECONDS);
            String status = waitResult ? "完成" : "超时";
            long duration = System.currentTimeMillis() - currentTimeMillis1;
            AdLog.logInfo("xmscenesdk_AUTO_STG", "下载自动策略配置" + status + "剩余个数：" + countDownLatch.getCount() + ", 耗时：" + duration + "ms");
        } catch (InterruptedException ignored) {
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }


    /**
     * Reads the strategy's protobuf cache file, named by its id, and publishes it to
     * ConfigProvider2, stamped with updateUrl, when it holds at least one table. A missing file, a
     * read exception or a result with no tables instead asks the downloader to refresh that id.
     */
    public void loadCachedStrategy(String strategyId, final String updateUrl) {
        long currentTimeMillis = System.currentTimeMillis();
        AdAutoStrategy strategy = null;
        // Read and parse exceptions are printed and then handled like a missing file.
        try {
            strategy = readStrategy(strategyId);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(strategy!=null && strategy.getAdAutoStrategyTablesList() != null && strategy.getAdAutoStrategyTablesList().size() > 0) {
            AutoStrategyConfig.AutoStrategyConfigTables table = com.telmeno.core.adcore.ad.data.StrategyTablesConverter.fromProto(strategy);
            table.setUrl(updateUrl);// update url缓存到本地，记录分区内容来自那个url
            ConfigProvider2.updateStrategyTables(table);
        } else {
            AdLog.logError("xmscenesdk_AUTO_STG", "自动策略缓存解析失败,可能是缓存文件已损坏，删除并重新下载配置："+strategyId);
            downloader.refresh(strategyId, updateUrl);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }




    /**
     * Creates the instance on the first call from the SDK application context. Later calls return
     * the same object.
     */
    public static ConfigFileStore getInstance(){
        long currentTimeMillis = System.currentTimeMillis();
        if (sInstance == null){
            sInstance = new ConfigFileStore(SceneAdSdk.getApplication());
        }

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469270L) System.out.println(l + "ms)");
        return sInstance;
    }

    /**
     * Hands persistence of a single table to ConfigProvider2.saveStrategyTables.
     */
    public void cacheTables(AutoStrategyConfig.AutoStrategyConfigTables table) {
        long currentTimeMillis = System.currentTimeMillis();
        ConfigProvider2.saveStrategyTables(table);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
    }

    public void setDownloader(ConfigDownloader downloader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.downloader = downloader;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469270L) System.out.println(l + "ms)");
    }

    private ConfigFileStore(Context context) {
        this.context = context;
    }

    /**
     * Returns false for a null or missing file, and also when delete throws; that case is logged
     * with the file path.
     */
    public boolean deleteFile(File file){
        long currentTimeMillis = System.currentTimeMillis();
        if (file != null && file.exists()){
            try {
                boolean delete = file.delete();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1698667469271L) System.out.println(l + "ms)");
                return delete;
            }catch (Exception e){
                AdLog.logError(null,"删除文件异常："+file.getAbsoluteFile());
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
        return false;
    }

    /**
     * Returns null when the cache file for strategyId is missing or unreadable. Parse errors from
     * parseStrategyFile propagate to the caller.
     */
    @Nullable
    public AdAutoStrategy readStrategy(String strategyId) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        File cacheFile = getCacheFile(strategyId);
        if (cacheFile.exists() && cacheFile.canRead()){
            AdAutoStrategy adAutoStrategy = parseStrategyFile(cacheFile);
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return adAutoStrategy;
        } else {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1698667469271L) System.out.println(l + "ms)");
            return null;
        }

    }

    /**
     * Parses the whole file as one AdAutoStrategy protobuf message. Try-with-resources closes the
     * stream even when parsing throws.
     */
    @Nullable
    public AdAutoStrategy parseStrategyFile(File cacheFile) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        AdAutoStrategy adAutoStrategy;
        try (FileInputStream inputStream = new FileInputStream(cacheFile)) {
            adAutoStrategy = AdAutoStrategy.parseFrom(inputStream);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1698667469271L) System.out.println(l + "ms)");
        return adAutoStrategy;
    }
}
