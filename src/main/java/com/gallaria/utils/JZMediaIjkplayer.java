package com.gallaria.utils;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine of the app's Jzvd video players. No ijkplayer library is available, so it
 * plays through android.media.MediaPlayer, which JZMediaSystem drives. Jzvd creates it by
 * reflection through the public (Jzvd) constructor.
 */
public class JZMediaIjkplayer extends JZMediaSystem {

    public JZMediaIjkplayer(Jzvd jzvd) {
        super(jzvd);
    }
}
