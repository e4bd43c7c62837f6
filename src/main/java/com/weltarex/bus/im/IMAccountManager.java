/*
 * Keeps one process-wide IM account in memory and mirrors it to shared preferences as JSON under a
 * fixed key. loadAccount restores the saved copy, setAccount replaces the in-memory copy and
 * writes it back, and getAccount returns whatever is held, which stays null until one of the other
 * two supplies a value. Each method first defers to a replacement from ASMUtils when one exists.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

public class IMAccountManager {
    private final static String ACCOUNT_KEY="ky20180606_im_account";

    private static IMAccountManager instance = null;

    private IMAccountModel account;

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static IMAccountManager getInstance() {
        if (ASMUtils.getInterface(739, 1) != null) {
            return (IMAccountManager) ASMUtils.getInterface(739, 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (IMAccountManager.class) {    //取得类的排他锁,也就是当前线程拿到了IMAccountManager的对象锁，别的线程此时不能进入这个块
                if (instance == null) {
                    instance = new IMAccountManager();
                }
            }
        }
        return instance;
    }

    public void loadAccount(){
        if (ASMUtils.getInterface(739, 2) != null) {
            ASMUtils.getInterface(739, 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A missing key yields the empty default, which skips parsing and keeps the current
        // account; a parse failure is printed and also keeps it unchanged.
        String json= SharedPreferencesHelper.getString(ACCOUNT_KEY,"");
        if(StringUtil.strIsNotEmpty(json)){
            try {
                account=JsonTools.getBean(json,IMAccountModel.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public IMAccountModel getAccount() {
        if (ASMUtils.getInterface(739, 3) != null) {
            return (IMAccountModel) ASMUtils.getInterface(739, 3).accessFunc(3, new Object[0], this);
        }
        return account;
    }

    public void setAccount(IMAccountModel account) {
        if (ASMUtils.getInterface(739, 4) != null) {
            ASMUtils.getInterface(739, 4).accessFunc(4, new Object[]{account}, this);
            return;
        }
        this.account = account;
        SharedPreferencesHelper.commitData(ACCOUNT_KEY, JsonTools.getJsonString(this.account));
    }
}
