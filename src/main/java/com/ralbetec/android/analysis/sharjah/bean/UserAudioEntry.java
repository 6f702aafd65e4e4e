package com.ralbetec.android.analysis.sharjah.bean;

/**
 * A day's audio plays of one album (development history).
 */
public class UserAudioEntry extends AlbumPlayEntry {
}
