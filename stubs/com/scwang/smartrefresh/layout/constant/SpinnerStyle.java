// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a header/footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves together with the content. */
    Translate,
    /** Stretches as the content is pulled. */
    Scale,
    /** Stays behind the content. */
    FixedBehind,
    /** Stays in front of the content. */
    FixedFront,
    /** Fills the layout. */
    MatchLayout
}
