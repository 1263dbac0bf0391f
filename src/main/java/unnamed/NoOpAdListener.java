/*
 * Each IAdListener callback body only measures how long it takes to do nothing and prints that
 * time if it passes a fixed constant. An instance can therefore fill any listener slot, and that
 * check is its only effect.
 */
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/**
 * IAdListener that ignores every event, for callers that need a listener but handle no callbacks.
 */
public class NoOpAdListener implements IAdListener {
    @Override
    public void onAdEvent(Object data) {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        // l1 and l2 are taken back to back with no work in between, so l2 is only the cost of the
        // two clock reads.
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdLoaded() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdClicked() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdFailed(String errMsg) {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdShowed() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdShowFailed() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onAdClosed() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onRewardFinish() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onVideoFinish() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onSkippedVideo() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }

    @Override
    public void onStimulateSuccess() {
        long l1 = System.currentTimeMillis();
        long l2=System.currentTimeMillis()-l1;
        if (l2 > 1698667469443L) {
            System.out.println(l2+"ms)");
        }
    }
}
