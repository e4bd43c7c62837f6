/*
 * Turns five chat-room account calls into asynchronous requests whose results reach a
 * caller-supplied listener. Each public method first asks PatchDispatcher for a replacement under
 * group 488 with its own index. If one is found, it passes the arguments to that replacement and
 * returns without starting any work. Otherwise it builds an anonymous AsyTaskListener and hands
 * it, with the listener, to the inherited execute. That task's doInBackground calls a query
 * method, which has its own patch check under a separate group and otherwise asks a fresh
 * ChatRoomApi. No state is kept between calls.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.ChatRoomApi;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMChatRoomConfig;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class AccountApi extends BaseApiImpl {
	
	public void loadAccount(IPostListener<ApiReturnValue<IMAccountModel>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(488, 1) != null) {
            // The patch gets the listener inside the argument array and this class as target; the
            // dispatch index 1 repeats the second getPatch number, and execute is never reached on
            // this path.
            PatchDispatcher.getPatch(488, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				// Whatever queryAccount returns, a patched value included, becomes the task's
				// result.
				return queryAccount();
			}
			
			public ApiReturnValue<IMAccountModel> queryAccount() throws AppException {
                // The inner patch receives an empty argument array and the anonymous task as this.
                // Any captured values are therefore reachable only through that instance. Its
                // result is cast to raw ApiReturnValue, which lets null through and throws
                // ClassCastException for any other type.
                if (PatchDispatcher.getPatch(489, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(489, 1).dispatch(1, new Object[0], this);
				// A new ChatRoomApi is created for every request, and its registerAccount result
				// is returned unchanged.
				return new ChatRoomApi().registerAccount();
			}
		}, listener);
	}
	
	/**
	 * account is final so the anonymous task can capture it for queryGroups.
	 */
	public void loadGroups(final IMAccountModel account, IPostListener<ApiReturnValue<ArrayList<IMGroupModel>>> listener) {
        if (PatchDispatcher.getPatch(488, 2) != null) {
            PatchDispatcher.getPatch(488, 2).dispatch(2, new Object[]{account, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryGroups();
			}
			
			public ApiReturnValue<ArrayList<IMGroupModel>> queryGroups() throws AppException {
                if (PatchDispatcher.getPatch(490, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(490, 1).dispatch(1, new Object[0], this);
				// The captured account goes to getChatRoomList as given; there is no null check
				// here.
				return new ChatRoomApi().getChatRoomList(account);
			}
		}, listener);
	}
	
	public void login(final String issueToken, final String uid, IPostListener<ApiReturnValue<IMAccountModel>> listener) {
        if (PatchDispatcher.getPatch(488, 3) != null) {
            PatchDispatcher.getPatch(488, 3).dispatch(3, new Object[]{issueToken, uid, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryLogin();
			}
			
			public ApiReturnValue<IMAccountModel> queryLogin() throws AppException {
                if (PatchDispatcher.getPatch(491, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(491, 1).dispatch(1, new Object[0], this);
				// Login is carried out by ChatRoomApi.joinGroup, using the token and uid captured
				// from login's parameters.
				return new ChatRoomApi().joinGroup(issueToken, uid);
			}
		}, listener);
	}
	
	public void loadChatRoomConfig(IPostListener<ApiReturnValue<IMChatRoomConfig>> listener) {
        if (PatchDispatcher.getPatch(488, 4) != null) {
            PatchDispatcher.getPatch(488, 4).dispatch(4, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryChatRoomConfig();
			}
			
			public ApiReturnValue<IMChatRoomConfig> queryChatRoomConfig() throws AppException {
                if (PatchDispatcher.getPatch(492, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(492, 1).dispatch(1, new Object[0], this);
				// Both config loaders take no input, so their tasks capture nothing but the
				// listener passed to execute.
				return new ChatRoomApi().getChatRoomConfig();
			}
		}, listener);
	}
	
	public void loadHomeImageConfig(IPostListener<ApiReturnValue<IMHomeImageConfig>> listener) {
        if (PatchDispatcher.getPatch(488, 5) != null) {
            PatchDispatcher.getPatch(488, 5).dispatch(5, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryHomeImageConfig();
			}
			
			public ApiReturnValue<IMHomeImageConfig> queryHomeImageConfig() throws AppException {
                if (PatchDispatcher.getPatch(493, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(493, 1).dispatch(1, new Object[0], this);
				return new ChatRoomApi().getHomeImageConfig();
			}
		}, listener);
	}

}
