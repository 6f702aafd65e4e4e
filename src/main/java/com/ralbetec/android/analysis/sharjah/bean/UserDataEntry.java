package com.ralbetec.android.analysis.sharjah.bean;

/**
 * The user data block of an event (none is set by this SDK).
 */
public class UserDataEntry {
}
