package com.zt.base.uc;

/**
 * Answer of a two-button (confirm / cancel) dialog: true for confirm, false for cancel.
 */
public interface OnSelectDialogListener {

    void onSelect(boolean isConfirm);
}
