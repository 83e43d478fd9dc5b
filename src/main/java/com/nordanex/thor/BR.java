package com.nordanex.thor;

/**
 * Ids of the layouts' binding variables, numbered in alphabetical order after _all.
 */
public class BR {
    public static final int _all = 0;

    public static final int controller = 2;

    public static final int listener = 3;

    public static final int onNavClickListener = 4;

    public static final int presenter = 16;

    public static final int tabsTranslations = 17;

    public static final int titleKey = 18;

    public static final int viewModel = 20;

    public static final int viewmodel = 21;
}
