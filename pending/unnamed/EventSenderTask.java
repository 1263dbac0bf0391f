/*
 * Uploads batched analytics events for one sender context. It first reports a session bundle if
 * one is built, then checks the send mode and header params, and merges newly parsed events with
 * events already held in the store before posting each one. Two throttles sit in front of the
 * network. A SenderPolicy level picks a row of INTERVAL_TABLE that limits sends per time window,
 * and a per-device sampling window and send rate can skip events. Retryable failures raise the
 * policy level and enough successes lower it, with the level persisted in shared preferences under
 * the "sender_" prefix; results go back to the store as sent and failed lists.
 */
package unnamed;

import android.os.Bundle;

import com.apm.applog.AppLog;
import com.bytedance.apm.common.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class EventSenderTask extends BaseSenderTask {

    @Override
    public String getName() {
        return "sender";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    public long[] getRetryIntervals() {
        return RETRY_DELAYS;
    }

    /**
     * A single retry, ten seconds (10_000 ms) after the failed run.
     */
    public static final long[] RETRY_DELAYS = {10_000};

    /**
     * Shared throttle state (level, count, failCount, lastTime, lastFailTime) that sendEvents
     * reads and updates on every run; its prefix keys the persisted downgrade values.
     */
    public SenderPolicy senderPolicy;

    public EventSenderTask(SenderContext en) {
        super(en);
        this.senderPolicy = new SenderPolicy("sender_", en.deviceInfo);
    }

    @Override
    public long getCacheTime() {
        // The cache time follows the device's sampling window, the same length sendEvents uses to
        // restart windowCount.
        return context.deviceInfo.getSampleWindow();
    }

    @Override
    public boolean sendEvents() {
        long now = System.currentTimeMillis();
        // A session bundle (built with a 50000 ms argument) is logged as a "play_session" event
        // and flushed at once, before and regardless of the send-mode check below.
        SessionTracker sessionTracker = this.context.sessionTracker;
        if (sessionTracker != null) {
            Bundle bundle = sessionTracker.buildSession(now, 50000L);
            if (bundle != null) {
                AppLog.getInstance(context.appConfig.getAppId()).onEventV3("play_session", bundle);
                AppLog.getInstance(context.appConfig.getAppId()).flush();
            }
        }
        EventStore eventStore = context.getEventStore();
        AppConfig config = context.appConfig;
        // Send mode 0 disables uploads and returns false; every path past the header check below
        // returns true.
        if (config.getSendMode() == 0) {
            return false;
        } else {
            SessionTracker activeTracker = context.sessionTracker;
            if (activeTracker != null && activeTracker.isSessionActive()) {
                // The "access" header is refreshed from the current network state only while a
                // session is active, and before the header params are parsed below.
                config.putHeader("access", NetworkUtils.CJV(NetworkUtils.OV7(config.context)));
            }
            JSONObject headerObj = JsonUtils.parseObject(config.getHeaderParams());
            // Unparseable header params stop the run: no events are read or distributed.
            if (headerObj == null) {
                Logger.error(null);
                return false;
            } else {
                JsonCallback jsonCallback = AppLog.getHeaderCustomCallback();
                // The custom callback receives the same JSON object that parseEvents reads next,
                // so any change it makes shapes the parsed events.
                if (jsonCallback != null) {
                    jsonCallback.onResult(headerObj);
                }
                ArrayList<EventItem> pendingEvents = eventStore.parseEvents(headerObj);
                EventStore store = context.getEventStore();
                ArrayList<EventItem> sentList = new ArrayList<>();
                ArrayList<EventItem> failedList = new ArrayList<>();
                // count stays 1 to allow sending; the window check below sets it to 0 when the
                // current level's per-window quota is used up.
                int count = 1;

                if (senderPolicy.isDowngradeEnabled()) {
                    long now2 = System.currentTimeMillis();
                    long deltaTime = now2   - senderPolicy.lastTime;
                    long[][] intervalTable = SenderPolicy.INTERVAL_TABLE;
                    int level = senderPolicy.level;
                    // Each INTERVAL_TABLE row is read as [window length ms, successes needed to
                    // step down, max sends per window]. Example: with a row {60000, 5, 3}, a run
                    // 70 s after lastTime starts a new window with count 1; runs inside the window
                    // raise count to 2 and 3, and the next one is blocked.
                    if (deltaTime >= intervalTable[level][0]) {
                        senderPolicy.count = 1;
                        senderPolicy.lastTime = now2;
                    } else if (senderPolicy.count >= intervalTable[senderPolicy.level][2]) {
                        count = 0;
                    } else {
                        senderPolicy.count++;
                    }
                }

                if (count != 0) {

                    SenderContext senderContext = context;
                    DeviceInfo2 deviceInfo = senderContext.deviceInfo;
                    AppConfig appConfig = senderContext.appConfig;
                    ArrayList<EventItem> allEvents = new ArrayList<>();
                    // New events are placed first, so they are tried before older stored ones; a
                    // retryable failure that breaks the loop leaves any later events out of both
                    // lists.
                    if (!pendingEvents.isEmpty()) {
                        allEvents.addAll(pendingEvents);
                    }
                    ArrayList<EventItem> storedEvents = store.getPendingEvents();
                    if (!storedEvents.isEmpty()) {
                        allEvents.addAll(storedEvents);
                    }
                    if (allEvents.size() > 0) {
                        String[] baseUrls = UrlBuilder.buildUrls(context, appConfig.getHeaderParams(), false);
                        // When launchEnabled is true, events are posted even without a launch
                        // pack; otherwise such events are only logged and counted as sent.
                        boolean skipLaunchPack = deviceInfo.launchEnabled;
                        for (EventItem item : allEvents) {
                            if (item.data != null && item.data.length > 0) {
                                boolean skipEvent = false;
                                // Inside the current window at most windowLimit events pass; once
                                // the window has elapsed, windowStart jumps forward by whole
                                // windows. Example: windowStart 1000, window 500, now 2300 gives
                                // 1000 + 1300/500*500 = 2000, and windowCount restarts at 1.
                                if (deviceInfo.maxSendRate > 0) {// 采样率采集
                                    long sampleWindow = deviceInfo.getSampleWindow();
                                    long currentTime = System.currentTimeMillis();
                                    if (currentTime < deviceInfo.windowStart + sampleWindow) {
                                        if (deviceInfo.windowCount >= deviceInfo.windowLimit) {
                                            skipEvent = true;
                                        } else {
                                            deviceInfo.windowCount++;
                                        }
                                    } else {
                                        deviceInfo.windowStart = deviceInfo.windowStart + (currentTime - deviceInfo.windowStart) / sampleWindow * sampleWindow;
                                        deviceInfo.windowCount = 1;
                                    }
                                }

                                if (!skipEvent) {
                                    // maxSendRate is compared with a draw from 0 to 9999: a rate
                                    // of 2500 marks about one event in four as skipped, 10000 or
                                    // more marks every event skipped, and 0 or less never skips
                                    // here.
                                    if (deviceInfo.maxSendRate >= 10000
                                            || (deviceInfo.maxSendRate > 0
                                            && deviceInfo.maxSendRate < 10000
                                            && new Random().nextInt(10000) < deviceInfo.maxSendRate)) {
                                        skipEvent = true;
                                    } else {
                                        skipEvent = false;
                                    }
                                }

                                // 采样率采集判断是否符合采集标准
                                if (skipEvent) {
                                    // Only events parsed in this run are reported as failed when
                                    // skipped; skipped stored events go into neither list.
                                    if (pendingEvents.contains(item)) {
                                        failedList.add(item);
                                    }
                                } else {
                                    // Defaults to 200 so an event that is not posted follows the
                                    // success path.
                                    int sendResult = 200;
                                    // 无 launch pack 时跳过本地数据发送
                                    if (item.hasLaunchPack() || skipLaunchPack) {
                                        sendResult = NetworkSender.send(baseUrls, item.data, deviceInfo);
                                    } else {
                                        Logger.log("no launch pack.", null);
                                    }
                                    // A retryable result raises the policy level by one row,
                                    // resets its counters and persists the time and new level; at
                                    // the top row only failCount is reset. The loop then stops, so
                                    // no further events are tried in this run.
                                    if (NetworkSender.shouldRetry(sendResult)) {
                                        //sdk发送日志降级
                                        if (senderPolicy.isDowngradeEnabled()) {
                                            if (senderPolicy.level < SenderPolicy.INTERVAL_TABLE.length - 1) {
                                                long now2 = System.currentTimeMillis();
                                                senderPolicy.level++;
                                                senderPolicy.count = 1;
                                                senderPolicy.failCount = 0;
                                                senderPolicy.lastFailTime = now2;
                                                senderPolicy.lastTime = now2;
                                                senderPolicy.deviceInfo.prefs.edit()
                                                        .putLong(KeyBuilder.join(new StringBuilder(), senderPolicy.prefix, "downgrade_time"),
                                                        now2)
                                                        .putInt(KeyBuilder.join(new StringBuilder(), senderPolicy.prefix, "downgrade_index"),
                                                        senderPolicy.level).apply();

                                            } else {
                                                senderPolicy.failCount = 0;
                                            }
                                        }
                                        // Only a new event gets its status code and a failed
                                        // entry; a stored event that hits a retryable result goes
                                        // into neither list.
                                        if (pendingEvents.contains(item)) {
                                            item.statusCode = sendResult;
                                            failedList.add(item);
                                        }
                                        break;
                                    }
                                    if (sendResult == 200) {
                                        if (senderPolicy.isDowngradeEnabled()) {
                                            long now2 = System.currentTimeMillis();
                                            // Successes are tallied in failCount; once the row's
                                            // threshold is reached or more than 30 minutes
                                            // (1800000 ms) have passed since lastFailTime, the
                                            // level drops one row (never below 0) and the counters
                                            // restart at 1.
                                            if (senderPolicy.failCount < SenderPolicy.INTERVAL_TABLE[senderPolicy.level][1]
                                                    && now2 - senderPolicy.lastFailTime <= 1800000L) {
                                                senderPolicy.failCount++;
                                            } else {
                                                if (senderPolicy.level > 0) {
                                                    long now3 = System.currentTimeMillis();
                                                    senderPolicy.level--;
                                                    senderPolicy.count = 1;
                                                    senderPolicy.failCount = 1;
                                                    senderPolicy.lastFailTime = now3;
                                                    senderPolicy.lastTime = now3;
                                                    senderPolicy.deviceInfo.prefs.edit()
                                                            .putLong(KeyBuilder.join(new StringBuilder(), senderPolicy.prefix, "downgrade_time"),
                                                            now3)
                                                            .putInt(KeyBuilder.join(new StringBuilder(), senderPolicy.prefix, "downgrade_index"),
                                                            senderPolicy.level).apply();
                                                }
                                            }
                                        }
                                        sentList.add(item);
                                    }
                                    else {
                                        // Non-retryable results other than 200 are failed with
                                        // their status code kept on the item.
                                        item.statusCode = sendResult;
                                        failedList.add(item);
                                    }
                                }
                            } else {
                                // Events without data are put in the sent list without any network
                                // call.
                                sentList.add(item);
                            }
                        }
                        // hasFailedEvents is set only when there were events to process; the
                        // blocked path and the empty path leave it as it was.
                        context.hasFailedEvents = failedList.size() > 0;
                        if (sentList.size() > 0 || failedList.size() > 0) {
                            store.distribute(sentList, failedList, pendingEvents);
                        }

                        Logger.log("sender " + sentList.size() + " " + allEvents.size(), null);
                    }
                } else {
                    // When the quota blocks this run, every newly parsed event is handed back as
                    // failed and stored events are not read.
                    failedList.addAll(pendingEvents);
                    store.distribute(sentList, failedList, pendingEvents);
                }
            }
        }
        return true;
    }
}
