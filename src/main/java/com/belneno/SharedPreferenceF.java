package com.belneno;

/**
 * Preferences helper of the adapters; they only construct it.
 */
public class SharedPreferenceF {
}
