/*
 * Draws a texture with the screen shader pair through ShaderFilter; the renderer uses it as its
 * final on-screen pass.
 */
package com.quaronia.wallpaper.renderer.filter;

import android.content.Context;

import com.quaronia.wallpaper.R;

import unnamed.ShaderFilter;

public class ScreenFilter extends ShaderFilter {
  public ScreenFilter(Context context) {
    super(context, R.raw.screen_vert, R.raw.screen_frag);
  }
}
