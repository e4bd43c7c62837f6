/*
 * Renders a list of chat groups, each row showing the group owner's avatar and name, the group
 * title, the member count, up to five member avatars and one action button. setGroups copies the
 * incoming list and calls refreshBottomFlags, which drops entries missing owner or group info and
 * marks only the last remaining entry to show its bottom section, then requests a redraw. getView
 * picks the action button's label, style and callback from the group's state, the user's
 * membership and the unread counters. Every tap is forwarded with its row position to a single
 * GroupActionListener, which can map it back to data through getGroupAt.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.util.DisplayUtil;
import com.zt.base.uc.CircleImageView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 会话列表适配器
 */
public class GroupConversationAdapter extends BaseAdapter {

    public Context context;
    private LayoutInflater inflater;
    /**
     * Private copy made by setGroups. It stays null until the first non-null list arrives, and
     * getCount reports that as zero rows.
     */
    private ArrayList<IMGroupModel> groups;
    /**
     * Receives every tap; while it is null, taps do nothing.
     */
    private GroupActionListener listener;

    public GroupConversationAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 刷新列表，此处要将数据复制一次，数据不再与外面的同一份数据引用了
     */
    public void setGroups(ArrayList<IMGroupModel> list) {
        if(com.hotfix.patchdispatcher.a.a(407, 1) != null){
            com.hotfix.patchdispatcher.a.a(407, 1).a(1, new Object[]{list}, this);
            return;
        }
        // A null list is ignored and the previous rows stay. The clone is shallow: the list is
        // new, so the filtering below removes nothing from the caller's list, but the IMGroupModel
        // objects are shared and their uiShowBottom flags are written.
        if (list != null) {
            this.groups = (ArrayList<IMGroupModel>) list.clone();
            refreshBottomFlags();
            notifyDataSetChanged();
        }
    }

    /**
     * Drops entries whose admin or group is null, since getView reads both without checks, and
     * clears every flag so that only the last survivor gets uiShowBottom. Example: [A, B without
     * admin, C] becomes [A, C], and only C shows its bottom section. It does not redraw; setGroups
     * does that afterwards.
     */
    public void refreshBottomFlags() {
        if(com.hotfix.patchdispatcher.a.a(407, 2) != null){
            com.hotfix.patchdispatcher.a.a(407, 2).a(2, new Object[0], this);
            return;
        }
        if (groups != null && groups.size() > 0) {
            // Removal goes through the iterator, because removing through the list inside this
            // loop would throw ConcurrentModificationException.
            Iterator<IMGroupModel> iterator = groups.iterator();
            while (iterator.hasNext()) {
                IMGroupModel model = iterator.next();
                if (model.admin == null || model.group == null) {
                    iterator.remove();
                }
                model.uiShowBottom = false;
            }
            int size = groups.size();
            if (size > 0) {
                // Set after the loop, so the flag lands on the last entry that survived the
                // filtering.
                groups.get(size - 1).uiShowBottom = true;
            }
        }
    }

    @Override
    public int getCount() {
        if(com.hotfix.patchdispatcher.a.a(407, 3) != null){
            return (Integer)com.hotfix.patchdispatcher.a.a(407, 3).a(3, new Object[0], this);
        }
        if (groups != null) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getGroupAt(position);
    }

    public IMGroupModel getGroupAt(int position) {
        if(com.hotfix.patchdispatcher.a.a(407, 4) != null){
            return (IMGroupModel)com.hotfix.patchdispatcher.a.a(407, 4).a(4, new Object[]{new Integer(position)}, this);
        }
        // No null or bounds check: valid only while groups is set and position is below
        // getCount().
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        if(com.hotfix.patchdispatcher.a.a(407, 5) != null){
            return (Long)com.hotfix.patchdispatcher.a.a(407, 5).a(5, new Object[]{new Integer(position)}, this);
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(com.hotfix.patchdispatcher.a.a(407, 6) != null){
            return (View)com.hotfix.patchdispatcher.a.a(407, 6).a(6, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // admin and groupInfo are non-null as long as the list went through refreshBottomFlags.
        final IMGroupModel model = getGroupAt(position);
        IMGroupModel.GroupAdmin admin = model.admin;
        IMGroupModel.GroupInfo groupInfo = model.group;
        GroupViewHolder holder;
        // A recycled row reuses the holder from its tag, so the many findViewById lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_conversation_list_item, null);
            holder = new GroupViewHolder();
            holder.groupUserContainer = (LinearLayout)convertView.findViewById(R.id.group_user_con);
            holder.adminAvatar = (CircleImageView) convertView.findViewById(R.id.group_user_iv);
            holder.groupRightContainer = (LinearLayout)convertView.findViewById(R.id.group_right_con);
            holder.adminNameView = (TextView) convertView.findViewById(R.id.group_user_name_tv);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.group_name_tv);
            holder.memberAvatar1 = (ImageView) convertView.findViewById(R.id.group_member1_user_iv);
            holder.memberAvatar2 = (ImageView) convertView.findViewById(R.id.group_member2_user_iv);
            holder.memberAvatar3 = (ImageView) convertView.findViewById(R.id.group_member3_user_iv);
            holder.memberAvatar4 = (ImageView) convertView.findViewById(R.id.group_member4_user_iv);
            holder.memberAvatar5 = (ImageView) convertView.findViewById(R.id.group_member5_user_iv);
            holder.countView = (TextView) convertView.findViewById(R.id.group_count_tv);
            holder.actionButton = (TextView) convertView.findViewById(R.id.group_msg_tv);
            holder.bottomContainer = (LinearLayout) convertView.findViewById(R.id.conver_item_bottom_con);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //加载群主头像
        ImageLoader.getInstance(context).display(holder.adminAvatar, admin.icon, R.drawable.bus_main_user_default);
        holder.adminNameView.setText(admin.name);
        holder.groupNameView.setText(groupInfo.title);
        // The member count followed by the literal text 人在群.
        holder.countView.setText(groupInfo.group_people_num + "人在群");
        // The default action is onChatClick. The branches below replace it, except when the user
        // is in an active group with unread messages, where this handler stays.
        holder.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(com.hotfix.patchdispatcher.a.a(408, 1) != null){
                    com.hotfix.patchdispatcher.a.a(408, 1).a(1, new Object[]{v}, this);
                    return;
                }
                if(listener != null){
                    listener.onChatClick(v,position);
                }
            }
        });
        // Only group_state == 1 leads to the member or join choices; any other value shows the
        // gray 休息中 button wired to onRestClick.
        if (groupInfo.group_state == 1) {
            if (groupInfo.user_in_group) {//进入群聊该群
                DisplayUtil.setBackgroundCompat(holder.actionButton,context.getResources().getDrawable(R.drawable.bg_main_stroke_white_solid_ten));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.main_color));
                // Unread label: an @-mention wins over the count, and counts above 99 are capped.
                // For example, 150 unread shows 消息+99 and 5 unread shows 消息+5.
                if(model.uiUnReadCount > 0){
                    if(model.uiAtMe){
                        holder.actionButton.setText("有人@我");
                    }else if(model.uiUnReadCount > 99){
                        holder.actionButton.setText("消息+99");
                    }else{
                        holder.actionButton.setText("消息+" + model.uiUnReadCount);
                    }
                } else {
                    // With nothing unread, the button reads 进入群聊 and calls onEnterChatClick
                    // instead of onChatClick.
                    holder.actionButton.setText("进入群聊");
                    holder.actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(com.hotfix.patchdispatcher.a.a(409, 1) != null){
                                com.hotfix.patchdispatcher.a.a(409, 1).a(1, new Object[]{v}, this);
                                return;
                            }
                            if(listener != null){
                                listener.onEnterChatClick(v,position);
                            }
                        }
                    });
                }
            } else {//申请加入该群
                // A non-member sees the filled 加入群聊 style, and taps go to onJoinClick.
                DisplayUtil.setBackgroundCompat(holder.actionButton,context.getResources().getDrawable(R.drawable.bg_main_stroke_main_solid_ten));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.actionButton.setText("加入群聊");
                holder.actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(com.hotfix.patchdispatcher.a.a(410, 1) != null){
                            com.hotfix.patchdispatcher.a.a(410, 1).a(1, new Object[]{v}, this);
                            return;
                        }
                        if(listener != null){
                            listener.onJoinClick(v,position);
                        }
                    }
                });
            }
        } else {
            DisplayUtil.setBackgroundCompat(holder.actionButton,context.getResources().getDrawable(R.drawable.bg_gray_stroke_gray_solid_ten));
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.actionButton.setText("休息中");
            holder.actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(com.hotfix.patchdispatcher.a.a(411, 1) != null){
                        com.hotfix.patchdispatcher.a.a(411, 1).a(1, new Object[]{v}, this);
                        return;
                    }
                    if(listener != null){
                        listener.onRestClick(v,position);
                    }
                }
            });
        }

        // Only the row flagged by refreshBottomFlags shows the bottom section. Other rows set it
        // to GONE so a recycled row does not keep it.
        if (model.uiShowBottom) {
            holder.bottomContainer.setVisibility(View.VISIBLE);
        } else {
            holder.bottomContainer.setVisibility(View.GONE);
        }

        //跳群详情
        holder.groupUserContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(com.hotfix.patchdispatcher.a.a(412, 1) != null){
                    com.hotfix.patchdispatcher.a.a(412, 1).a(1, new Object[]{v}, this);
                    return;
                }
                if(listener != null){
                    listener.onGroupInfoClick(v,position);
                }
            }
        });
        //跳群聊
        holder.groupRightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(com.hotfix.patchdispatcher.a.a(413, 1) != null){
                    com.hotfix.patchdispatcher.a.a(413, 1).a(1, new Object[]{v}, this);
                    return;
                }
                if(listener != null){
                    listener.onChatClick(v,position);
                }
            }
        });

        //填头像
        ImageLoader.getInstance(context).display(holder.memberAvatar1, admin.icon, R.drawable.bus_main_user_default);
        holder.memberAvatar1.setVisibility(View.GONE);
        holder.memberAvatar2.setVisibility(View.GONE);
        holder.memberAvatar3.setVisibility(View.GONE);
        holder.memberAvatar4.setVisibility(View.GONE);
        holder.memberAvatar5.setVisibility(View.GONE);
        if (!PubFun.isEmpty(model.group.group_people_avatar)) {
            ArrayList<String> avs = model.group.group_people_avatar;
            // The chain fills the first min(size, 5) slots in order. For example, 7 avatars fill
            // slots 1-5, and 2 avatars fill slots 1-2 and leave 3-5 hidden.
            int size = avs.size();
            if (size == 1) {
                loadAvatar(holder.memberAvatar1, avs.get(0));
            } else if (size == 2) {
                loadAvatar(holder.memberAvatar1, avs.get(0));
                loadAvatar(holder.memberAvatar2, avs.get(1));
            } else if (size == 3) {
                loadAvatar(holder.memberAvatar1, avs.get(0));
                loadAvatar(holder.memberAvatar2, avs.get(1));
                loadAvatar(holder.memberAvatar3, avs.get(2));
            } else if (size == 4) {
                loadAvatar(holder.memberAvatar1, avs.get(0));
                loadAvatar(holder.memberAvatar2, avs.get(1));
                loadAvatar(holder.memberAvatar3, avs.get(2));
                loadAvatar(holder.memberAvatar4, avs.get(3));
            } else if (size >= 5) {
                loadAvatar(holder.memberAvatar1, avs.get(0));
                loadAvatar(holder.memberAvatar2, avs.get(1));
                loadAvatar(holder.memberAvatar3, avs.get(2));
                loadAvatar(holder.memberAvatar4, avs.get(3));
                loadAvatar(holder.memberAvatar5, avs.get(4));
            }
        }
        return convertView;
    }

    /**
     * 加载群成员头像
     */
    private void loadAvatar(ImageView member, String icon) {
        if(com.hotfix.patchdispatcher.a.a(407, 7) != null){
            com.hotfix.patchdispatcher.a.a(407, 7).a(7, new Object[]{member, icon}, this);
            return;
        }
        if (member != null && StringUtil.strIsNotEmpty(icon)) {
            member.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).display(member, icon, R.drawable.bus_main_user_default);
        }
    }


    /**
     * Replaces any earlier listener. Handlers read the field at tap time, so the change also
     * applies to rows already on screen.
     */
    public void setListener(GroupActionListener listener) {
        if(com.hotfix.patchdispatcher.a.a(407, 8) != null){
            com.hotfix.patchdispatcher.a.a(407, 8).a(8, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public static class GroupViewHolder {
        CircleImageView adminAvatar;
        TextView adminNameView;
        TextView groupNameView;
        ImageView memberAvatar1;
        ImageView memberAvatar2;
        ImageView memberAvatar3;
        ImageView memberAvatar4;
        ImageView memberAvatar5;
        TextView countView;
        TextView actionButton;
        LinearLayout bottomContainer;
        LinearLayout groupUserContainer;
        LinearLayout groupRightContainer;
    }

    /**
     * Every callback gets the tapped view and the row position; onChatClick fires from both the
     * right-hand area and the action button.
     */
    public interface GroupActionListener{
        public void onGroupInfoClick(View v,int position);
        public void onChatClick(View v,int position);
        public void onEnterChatClick(View v,int position);
        public void onJoinClick(View v,int position);
        public void onRestClick(View v,int position);
    }

}
