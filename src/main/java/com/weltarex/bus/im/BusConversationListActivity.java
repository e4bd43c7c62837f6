/*
 * Gets the user's IM account, then that account's chat groups, and lists them through
 * GroupConversationAdapter, which calls back here for the row buttons. One loading dialog is shown
 * in onCreate and closed in whichever callback ends the chain: the account-failure path or the
 * groups callback. showGroups chooses between the list and the empty view from the adapter's row
 * count. Joining logs the account into the group and, on success, flips the group's user_in_group
 * flag and redraws. The chat buttons only show a notice.
 */
package com.weltarex.bus.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.GroupConversationAdapter;
import com.weltarex.bus.api2.AccountApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * The chat groups (BusIntentHelper.openConversationList, KY home IM entrance). The IM account
 * comes from IMAccountManager, or is registered through ChatRoomApi.registerAccount the first
 * time; the groups come from ChatRoomApi.getChatRoomList. A group can be joined
 * (ChatRoomApi.joinGroup), its admin card and resting notice shown. Chatting itself needs the IM
 * SDK, which is not part of this app.
 */
public class BusConversationListActivity extends BaseBusIMActivity implements GroupConversationAdapter.GroupActionListener {

    private AccountApi api;
    /**
     * Set from the cached account or from the loaded one; loadGroups and onJoinClick both read it.
     */
    private IMAccountModel account;
    private GroupConversationAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_oth_conversation_list);
        initTitle(getString(R.string.bus_own_oth_conversation_title));

        listView = (ListView) findViewById(R.id.bus_own_oth_conversation_list);
        adapter = new GroupConversationAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        api = new AccountApi();
        // The cache is loaded before it is read, so a stored account skips the network call.
        IMAccountManager.getInstance().loadAccount();
        account = IMAccountManager.getInstance().getAccount();
        showBusLoadingDialog();
        if (account != null) {
            loadGroups();
        } else {
            api.loadAccount(new BaseApiImpl.IPostListener<ApiReturnValue<IMAccountModel>>() {
                @Override
                public void post(ApiReturnValue<IMAccountModel> result) {
                    if (result != null && result.isOk() && result.getReturnValue() != null) {
                        account = result.getReturnValue();
                        // The loaded account is cached so later visits take the direct path.
                        IMAccountManager.getInstance().setAccount(account);
                        loadGroups();
                    } else {
                        // No further call follows on this path, so the dialog is closed here. The
                        // groups request is never made without an account.
                        dismissBusLoadingDialog();
                        showGroups(null);
                        // A null result shows no toast, only the empty view.
                        if (result != null) {
                            showToast(result.getMessage());
                        }
                    }
                }
            });
        }
    }

    private void loadGroups() {
        api.loadGroups(account, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<IMGroupModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<IMGroupModel>> result) {
                dismissBusLoadingDialog();
                if (result != null && result.isOk()) {
                    showGroups(result.getReturnValue());
                } else {
                    showGroups(null);
                    if (result != null) {
                        showToast(result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Null leaves the adapter's rows as they were and only repeats the empty-view check, so a
     * failed load never clears a list that is already filled.
     */
    private void showGroups(ArrayList<IMGroupModel> groups) {
        if (groups != null) {
            adapter.setGroups(groups);
        }
        boolean empty = adapter.getCount() == 0;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.bus_own_oth_conversation_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGroupInfoClick(View v, int position) {
        // The dialog gets an empty list plus the group of the tapped row.
        GroupUserDialog dialog = new GroupUserDialog(this, new ArrayList<String>());
        dialog.setGroupModel(adapter.getGroupAt(position));
        dialog.showDefault();
    }

    @Override
    public void onChatClick(View v, int position) {
        showToast(getString(R.string.bus_own_oth_chat_unavailable));
    }

    @Override
    public void onEnterChatClick(View v, int position) {
        showToast(getString(R.string.bus_own_oth_chat_unavailable));
    }

    @Override
    public void onJoinClick(View v, int position) {
        final IMGroupModel group = adapter.getGroupAt(position);
        showBusLoadingDialog();
        // The join is identified by the group's group_id and the account's IM id.
        api.login(group.group.group_id, account.getImId(), new BaseApiImpl.IPostListener<ApiReturnValue<IMAccountModel>>() {
            @Override
            public void post(ApiReturnValue<IMAccountModel> result) {
                dismissBusLoadingDialog();
                if (result != null && result.isOk()) {
                    // The flag is changed on the object getGroupAt returned, and the list is then
                    // told to redraw.
                    group.group.user_in_group = true;
                    adapter.notifyDataSetChanged();
                } else {
                    JoinFailedDialog dialog = new JoinFailedDialog(BusConversationListActivity.this, new ArrayList<String>());
                    if (result != null) {
                        // With no result, the dialog keeps its own message.
                        dialog.setMessage(result.getMessage());
                    }
                    dialog.createDialog("");
                }
            }
        });
    }

    @Override
    public void onRestClick(View v, int position) {
        new RestingDialog(this, new ArrayList<String>()).createDialog("");
    }
}
