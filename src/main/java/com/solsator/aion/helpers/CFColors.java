package com.solsator.aion.helpers;

import android.graphics.Color;

/**
 * Status text colours: yellow for clocked in, dark gray for not started, green for completed and
 * red for missed.
 */
public class CFColors {
    public int getYellowColor() { return Color.rgb(0xB2, 0x86, 0x00); }

    public int getDarkGrayColor() { return Color.rgb(0x55, 0x55, 0x55); }

    public int getGreenColor() { return Color.rgb(0x2E, 0x7D, 0x32); }

    public int getRedColor() { return Color.rgb(0xC6, 0x28, 0x28); }
}
