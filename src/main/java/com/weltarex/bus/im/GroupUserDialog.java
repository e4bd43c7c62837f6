/*
 * Builds a popup with a group admin's profile: avatar, name, tag chips, three description lines
 * and a photo grid, all read from the IMGroupModel passed to setGroupModel. The model must be set
 * before showDefault or createDialog, because the profile views are filled only when the model,
 * its admin and its group are all non-null; otherwise only the close button and key handling are
 * wired. The close button and any key event cancel the dialog, and the close button also notifies
 * the listener if one is set. Each method and callback first asks ASMUtils.getInterface for a
 * replacement and, when one is returned, delegates to it and skips its own body.
 */
package com.weltarex.bus.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.GroupUserHeaderAdapter;
import com.weltarex.bus.view.flowlayout.FlowLayout;
import com.weltarex.bus.view.flowlayout.TagAdapter;
import com.weltarex.bus.view.flowlayout.TagFlowLayout;
import com.weltarex.bus.widget.BaseDialog;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.CircleImageView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupUserDialog extends BaseDialog<String> {

    /**
     * Application context taken from the activity in the constructor; it is used only for image
     * loading.
     */
    private Context context;
    /**
     * Null until setGroupModel is called; createDialog reads it while building, so a later change
     * affects only dialogs created afterwards.
     */
    private IMGroupModel groupModel;
    private TagFlowLayout tagLayout;
    private UIScrollViewNestGridView photoGrid;
    private GroupUserHeaderAdapter photoAdapter;

    private GroupUserListener listener;

    public GroupUserDialog(Activity activity, List<String> items) {
        super(activity, items);
        context = activity.getApplicationContext();
    }

    @Override
    public Dialog createDialog(String item) {
        // When ASMUtils supplies a replacement for this method, its result is returned and nothing
        // below runs.
        if (ASMUtils.getInterface(748, 1) != null) {
            return (Dialog) ASMUtils.getInterface(748, 1).accessFunc(1, new Object[]{item}, this);
        }
        View view = inflater.inflate(R.layout.im_group_user, null);
        // Final so the click and key listeners below can cancel this same dialog instance.
        final Dialog created = super.showDialog(item, 2, 5, view, R.style.Base_Dialog);

        // All three must be non-null to fill the profile; group itself is never read inside the
        // block, it only gates it.
        if (null != groupModel && groupModel.admin != null && groupModel.group != null){
            CircleImageView userIc = (CircleImageView) view.findViewById(R.id.group_user_iv);
            ImageLoader.getInstance(context).display(userIc,groupModel.admin.icon,R.drawable.bus_main_user_default);
            TextView userName = (TextView) view.findViewById(R.id.group_user_name);
            userName.setText(groupModel.admin.name);
            // A missing or empty tag list leaves the tag layout without an adapter.
            if(groupModel.admin.tag == null || groupModel.admin.tag.size() <= 0){
            }else{
                tagLayout = (TagFlowLayout) view.findViewById(R.id.left_fl);
                tagLayout.setAdapter(new TagAdapter<String>(groupModel.admin.tag){
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        if (ASMUtils.getInterface(749, 1) != null) {
                            return (View) ASMUtils.getInterface(749, 1).accessFunc(1, new Object[]{parent, new Integer(position), s}, this);
                        }
                        // Each tag gets its own inflated TextView; attachToRoot is false, so the
                        // view is only returned here, not added to tagLayout.
                        TextView tv = (TextView) inflater.inflate(R.layout.conversation_group_user_tv,
                                tagLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            TextView desc_tv = (TextView) view.findViewById(R.id.user_desc_tv);
            TextView hometown_tv = (TextView) view.findViewById(R.id.user_hometown_tv);
            TextView xingzuo_tv = (TextView) view.findViewById(R.id.user_xingzuo_tv);


            if(groupModel.admin.desc == null || groupModel.admin.desc.size() <= 0){
            }else{
                // Only the first desc entry is used; any further entries are ignored.
                IMGroupModel.TitleContent titleContent = groupModel.admin.desc.get(0);
                if(titleContent != null && StringUtil.strIsNotEmpty(titleContent.content)){
                    // The content is split on line breaks and shown only when exactly three parts
                    // result, e.g. "a\nb\nc" puts a, b and c into desc_tv, hometown_tv and
                    // xingzuo_tv in that order; two or four lines leave all three views untouched,
                    // and a trailing line break adds no part because split drops trailing empty
                    // strings.
                    String[] desc = titleContent.content.split("\\n");
                    if(desc.length == 3){
                        desc_tv.setText(desc[0]);
                        hometown_tv.setText(desc[1]);
                        xingzuo_tv.setText(desc[2]);
                    }
                }
            }

            photoGrid = (UIScrollViewNestGridView) view.findViewById(R.id.userHeaderGridView);
            photoAdapter = new GroupUserHeaderAdapter(activity.getApplicationContext());
            // The adapter gets this new list holding the model's photo references, not the model's
            // own list.
            ArrayList<String> photos = new ArrayList<>();
            if(groupModel.admin.photos == null || groupModel.admin.photos.size() <= 0){
            }else{
                photos.addAll(groupModel.admin.photos);
            }

            // With no photos setItems is skipped, but the adapter is still attached to the grid
            // either way.
            if (!PubFun.isEmpty(photos)) {
                photoAdapter.setItems(photos);
            }
            photoGrid.setAdapter(photoAdapter);

        }
        ImageView btnIknow = (ImageView) view.findViewById(R.id.close_iv);
        btnIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(750, 1) != null) {
                    ASMUtils.getInterface(750, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The dialog is cancelled first, then the listener, if any, is told.
                created.cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Every key event, not only back, cancels the dialog and is reported as handled by
        // returning true.
        created.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (ASMUtils.getInterface(751, 1) != null) {
                    return (boolean) ASMUtils.getInterface(751, 1).accessFunc(1, new Object[]{dialog, new Integer(keyCode), event}, this);
                }
                created.cancel();
                return true;
            }
        });
        return created;
    }

    /**
     * Only stores the model; it takes effect on the next createDialog or showDefault call.
     */
    public void setGroupModel(IMGroupModel groupModel) {
        if (ASMUtils.getInterface(748, 2) != null) {
            ASMUtils.getInterface(748, 2).accessFunc(2, new Object[]{groupModel}, this);
            return;
        }
        this.groupModel = groupModel;
    }

    public void showDefault(){
        if (ASMUtils.getInterface(748, 3) != null) {
            ASMUtils.getInterface(748, 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Same null check as createDialog, so without a complete model nothing is built; the item
        // is passed as an empty string.
        if (null != groupModel && groupModel.admin != null && groupModel.group != null){
            createDialog("");
        }
    }

    /**
     * Called after the close button has cancelled the dialog.
     */
    public interface GroupUserListener{
        void onConfirm();
    }
}
