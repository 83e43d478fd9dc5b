package com.nordanex.thor.base.pager;

import androidx.annotation.StringRes;

import com.bluelinelabs.conductor.Controller;

/** The pages of a screen's pager. */
public interface PageFactory {
    Controller get(int position);

    int getSize();

    @StringRes
    int getTitleResourceId(int position);
}
