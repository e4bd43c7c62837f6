package com.weltarex.bus.zl.model;

import com.weltarex.bus.im.IMAccountModel;

/**
 * The account of a ZL order. The same record as the IM account (IMAccountModel).
 */
public class AccountModel extends IMAccountModel {
}
