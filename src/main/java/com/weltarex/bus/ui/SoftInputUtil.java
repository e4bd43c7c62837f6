/*
 * Static helpers that hide the soft keyboard for an EditText or for the focused view of a
 * Fragment's activity, and show it for an EditText. Each helper gets InputMethodManager from the
 * app-wide FoundationContextHolder context, so it needs no Context argument. Each one passes an
 * IMMResult to receive the result code. Only showSoftInput reads that code, after a delay, to
 * decide whether to force the keyboard open.
 */
package com.weltarex.bus.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.view.IMMResult;

import ctrip.foundation.FoundationContextHolder;

/**
 * 输入法辅助类，分别从EditText和Fragment中隐藏键盘，以及显示键盘
 */
public class SoftInputUtil {

    public static void hideSoftInput(EditText editText) {
        if (ASMUtils.getInterface(778, 1) != null) {
            ASMUtils.getInterface(778, 1).accessFunc(1, new Object[]{editText}, null);
            return;
        }
        
        final InputMethodManager inputMethodManager = (InputMethodManager) FoundationContextHolder.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        final IMMResult result = new IMMResult();
        // A null EditText is ignored; otherwise its window token picks the window whose keyboard
        // is hidden.
        if(editText != null){
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),0,
                    result);

        }

    }

    public static void hideSoftInputForFragment(Fragment fragment){
        if (ASMUtils.getInterface(778, 2) != null) {
            ASMUtils.getInterface(778, 2).accessFunc(2, new Object[]{fragment}, null);
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) FoundationContextHolder.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        final IMMResult result = new IMMResult();
        // Hides only when the fragment exists, an input method is active and the activity has a
        // focused view. That view's window token is used, so whichever field has focus is covered.
        if(fragment != null && inputMethodManager.isActive() && fragment.getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0, result);
        }
    }

    /**
     * editText must be non-null, because it is used without a check for the show call, the delayed
     * check and requestFocus.
     */
    public static void showSoftInput(final EditText editText) {
        if (ASMUtils.getInterface(778, 3) != null) {
            ASMUtils.getInterface(778, 3).accessFunc(3, new Object[]{editText}, null);
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) FoundationContextHolder.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        final IMMResult result = new IMMResult();

        inputMethodManager.showSoftInput(editText,0, result);

        // The show result arrives asynchronously, so the check waits 500ms. Any result code other
        // than RESULT_SHOWN or RESULT_UNCHANGED_SHOWN leads to a toggle with SHOW_FORCED.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface(779, 1) != null) {
                    ASMUtils.getInterface(779, 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if(result.getResultCode()==InputMethodManager.RESULT_SHOWN
                        || result.getResultCode()==InputMethodManager.RESULT_UNCHANGED_SHOWN){
                    // 无需再切换输入法
                }else {
                    // 其余情况强制显示输入法
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }, 500);

        // Focus is requested right after the show call, well before the delayed check, so the
        // field is focused by the time a forced toggle could open the keyboard.
        editText.requestFocus();
    }

}
