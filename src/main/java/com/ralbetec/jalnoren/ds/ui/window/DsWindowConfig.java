package com.ralbetec.jalnoren.ds.ui.window;

/**
 * A floating window's saved size, alpha, position and state (stored as JSON by DsSystemConfig).
 */
public class DsWindowConfig {
    public int width;
    public int height;
    public int translationX;
    public int translationY;
    public float alpha;
    public boolean locked;
    public boolean enabled;
}
