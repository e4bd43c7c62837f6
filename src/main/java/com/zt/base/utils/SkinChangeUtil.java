package com.zt.base.utils;

import android.widget.Button;

import com.zt.base.widget.tab.ZTTabEntity;

import java.util.ArrayList;

/**
 * Seasonal skins for the home screen. No skin is installed here, so the views and tabs keep the
 * look their layouts give them.
 */
public class SkinChangeUtil {

    public static void changeSearchBtn(Button button) {
    }

    public static void checkTabStyle(ArrayList<ZTTabEntity> tabs) {
    }
}
