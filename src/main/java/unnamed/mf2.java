package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * SmartRefreshLayout's RefreshHeader api with its callbacks under their obfuscated names, as headers written
 * against it implement them. The library-named callbacks of {@link RefreshHeader} pass on to these, so such a
 * header works wherever a RefreshHeader is expected.
 */
public interface mf2 extends RefreshHeader {
    /** onInitialized */
    void PO6(@NonNull of2 kernel, int height, int maxDragHeight);

    /** onHorizontalDrag */
    void S2AJk(float percentX, int offsetX, int offsetMax);

    /** onStartAnimator */
    void Ax0v(@NonNull pf2 refreshLayout, int height, int maxDragHeight);

    /** onMoving */
    void SUP(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** onReleased */
    void PDG(@NonNull pf2 refreshLayout, int height, int maxDragHeight);

    /** onFinish */
    int Ka8q(@NonNull pf2 refreshLayout, boolean success);

    /** isSupportHorizontalDrag */
    boolean JOPP7();

    /** onStateChanged */
    void SPPS(@NonNull pf2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    @Override
    default void onInitialized(@NonNull of2 kernel, int height, int maxDragHeight) {
        PO6(kernel, height, maxDragHeight);
    }

    @Override
    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        S2AJk(percentX, offsetX, offsetMax);
    }

    @Override
    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Ax0v(refreshLayout, height, maxDragHeight);
    }

    @Override
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        SUP(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    default void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        PDG(refreshLayout, height, maxDragHeight);
    }

    @Override
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return Ka8q(refreshLayout, success);
    }

    @Override
    default boolean isSupportHorizontalDrag() {
        return JOPP7();
    }

    @Override
    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        SPPS(refreshLayout, oldState, newState);
    }
}
