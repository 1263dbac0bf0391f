package scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.SceneAdParams;
import unnamed.SceneAdSdk;

@RunWith(RobolectricTestRunner.class)
public class ScratchAdTest {
    List<String> ev = new ArrayList<>();

    IAdListener l() {
        return new IAdListener() {
            public void onAdLoaded() { ev.add("loaded"); }
            public void onAdFailed(String m) { ev.add("failed " + m); }
            public void onAdClicked() { ev.add("clicked"); }
            public void onAdShowed() { ev.add("showed"); }
            public void onAdShowFailed() { ev.add("showFailed"); }
            public void onAdClosed() { ev.add("closed"); }
            public void onRewardFinish() { ev.add("rewardFinish"); }
            public void onSkippedVideo() { ev.add("skipped"); }
            public void onVideoFinish() { ev.add("videoFinish"); }
            public void onStimulateSuccess() { ev.add("stimulate"); }
            public void onAdEvent(Object d) { ev.add("event"); }
        };
    }

    @Test
    public void splashAndReward() {
        SceneAdSdk.setConfig(SceneAdParams.builder().baiduAppId("app1").userKey("u1").build());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout c = new FrameLayout(a);
        a.setContentView(c);
        AdWorkerParams p = new AdWorkerParams();
        p.setBannerContainer(c);
        AdWorker w = new AdWorker(a, new SceneAdRequest("101"), p, l());
        w.G();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SPLASH after load " + ev);
        w.e0(a);
        System.out.println("SPLASH after show " + ev + " children=" + c.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        System.out.println("SPLASH after 1.1s " + ev + " children=" + c.getChildCount());
        w.hQRA();
        ev.clear();
        AdWorker r = new AdWorker(a, new SceneAdRequest("1"), new AdWorkerParams(), l());
        r.G();
        shadowOf(Looper.getMainLooper()).idle();
        r.e0(a);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("REWARD " + ev);
    }
}
