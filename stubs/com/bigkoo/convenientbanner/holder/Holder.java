// Stand-in for ConvenientBanner's Holder: a page's ViewHolder that finds its views once (PSzw = initView) and
// shows one item (JGy = updateUI); PSzw and JGy are the obfuscated names the app overrides.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        PSzw(itemView);
    }

    protected abstract void PSzw(View itemView);

    public abstract void JGy(T data);
}
