/*
 * Creates one ModuleService per interface and hands the instances out by interface type. A static
 * table maps nine interface canonical names to implementation class names. init loads each
 * implementation by reflection, or falls back to the interface's nested EmptyService, then calls
 * init(application) on it and stores it under the same key. getService looks the instance up by
 * the requested class's canonical name, so init must have run first.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.IAliSdkService;
import com.telmeno.core.base.services.IInnerBuyService;
import com.telmeno.core.base.services.IInternalMessageService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ISmsVerifyService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ServiceManager {


    /**
     * Keys are produced with getCanonicalName to match the lookup in getService.
     */
    private static final Map<String, String> implClassNames = new HashMap<>();
    static {
        implClassNames.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()),
                "com.telmeno.core.adcore.core.SceneAdModuleService");
        implClassNames.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()),
                "com.telmeno.core.adcore.config.SdkConfigService");
        implClassNames.put(Objects.requireNonNull(IUserService.class.getCanonicalName()),
                "com.telmeno.core.common.UserService");
        implClassNames.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()),
                "com.telmeno.core.support.SupportService");
        implClassNames.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()),
                "com.telmeno.core.support.commonsdk.wxapi.WeChatService");
        implClassNames.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName()),
                "com.telmeno.core.support.commonsdk.aliapi.AliSdkService");
        implClassNames.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()),
                "com.telmeno.core.support.functions.innerbuy.InnerBuyService");
        implClassNames.put(Objects.requireNonNull(ISmsVerifyService.class.getCanonicalName()),
                "com.telmeno.core.sms.verify.SmsVerifyService");
        implClassNames.put(Objects.requireNonNull(IInternalMessageService.class.getCanonicalName()),
                "com.telmeno.core.support.functions.InternalMessage.InternalMessageService");

    }

    private static final Map<String, ModuleService> services = new HashMap<>();

    public static  void init(Application application) {
        long l1 = System.currentTimeMillis();
        // A non-empty map means init already ran, so repeat calls return early and reuse the
        // existing instances.
        if (!services.isEmpty()) {
            long l2=System.currentTimeMillis()-l1;
            if (l2 > 1698667472226L) {
                System.out.println(l2+"ms)");
            }
            return;
        }

        // HashMap iteration order is unspecified, so services are initialized in no fixed order
        // and one service's init cannot assume another is ready.
        for (Map.Entry<String, String> stringStringEntry : implClassNames.entrySet()) {
            String key = stringStringEntry.getKey();
            String className = stringStringEntry.getValue();

            ModuleService service;
            try {
                Class<?> aClass = Class.forName(className);
                service = (ModuleService) aClass.newInstance();
            } catch (Exception e) {
                AdLog.warn(null,  "未找到服务：" + className + ", 尝试加载默认实现");
                service = createEmptyService(key);
            }

            // init runs before the put, so a service whose init throws is never stored and the
            // exception leaves the map holding only the earlier services. A later init call then
            // returns at the empty-map check.
            service.init(application);
            services.put(key, service);

        }
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472226L) {
            System.out.println(l2+"ms)");
        }
    }

    @NonNull
    private static ModuleService createEmptyService(String key) {
        long l1 = System.currentTimeMillis();
        // Example: the key com.telmeno.core.base.services.IUserService gives
        // com.telmeno.core.base.services.IUserService$EmptyService, which is the binary name of a
        // nested class EmptyService inside that interface.
        String fallback = key + "$EmptyService";


        ModuleService ret=null;

        try {
            Class<?> aClass = Class.forName(fallback);
            ModuleService defaultService = (ModuleService) aClass.newInstance();
            ret= defaultService;
        } catch (Exception e) {
            e.printStackTrace();
            RuntimeException e1 = new IllegalStateException
                    ("加载默认服务出现异常：" + fallback + "," + key + ", 详情： " + e.getMessage());
            long l2=System.currentTimeMillis()-l1;
            if (l2 > 1698667472226L) {
                System.out.println(l2+"ms)");
            }
            // A failed fallback is fatal: this IllegalStateException escapes init and carries both
            // names and the cause's message.
            throw e1;

        }
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472226L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

    @NonNull
    public static  <T extends ModuleService> T  getService(Class<T> type) {
        long l1 = System.currentTimeMillis();
        T ret=null;

        // The lookup gives null when init has not run or when type is not one of the nine table
        // interfaces. The cast to T is unchecked.
        T service = (T) services.get(type.getCanonicalName());
        ret= service;
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667472226L) {
            System.out.println(l2+"ms)");
        }
        return ret;
    }

}
