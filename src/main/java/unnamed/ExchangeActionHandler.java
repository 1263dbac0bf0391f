/*
 * Chain handler for JSON payloads whose "type" field equals "exchange": it opens the withdraw
 * screen through the support service and returns true. A missing or different type returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

public class ExchangeActionHandler extends ChainedHandler {
    @Override
    public boolean canHandle(Context context, String data) {
        long startTime= System.currentTimeMillis();
        try {
            JSONObject jsonObject=new JSONObject(data);
            String type=jsonObject.optString("type");
            if(!TextUtils.isEmpty(type) && type.equals("exchange")
            ){
                ServiceManager.getService(ISupportService.class).launchWithdrawActivity(context);
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed>1698667469673L) {
                    System.out.println(elapsed+"ms)");
                }
                return true;
            }

        } catch (Exception e) {
            // Malformed JSON, or a failure in the service lookup or launch, is printed and
            // reported as not handled.
            e.printStackTrace();
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed>1698667469673L) {
            System.out.println(elapsed+"ms)");
        }
        return false;
    }
}
