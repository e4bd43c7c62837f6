/*
 * Serializable data for one IM group: its details, its admin's profile, and three UI fields
 * holding an unread count, an at-me flag and uiShowBottom. All fields are public and read
 * directly; only TitleContent adds accessors, each of which first defers to a replacement from
 * ASMUtils. The lists in the nested classes start empty rather than null, and GroupUserDialog
 * still checks the admin's tag, desc and photos for null as well as for size.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class IMGroupModel implements Serializable {
    /**
     * Same value as IMAccountModel; the nested classes declare none, so Java computes theirs from
     * their structure.
     */
    private static final long serialVersionUID = -5191907063458693550L;

    public GroupInfo group;
    public GroupAdmin admin;
    public int uiUnReadCount;// 未读消息条数
    public boolean uiAtMe;//是否有@消息
    public boolean uiShowBottom;

    public static class GroupInfo implements Serializable{
        public String group_id;
        public int bizType;
        public int group_state;
        public String title;
        public String desc;
        public int group_people_num;
        public int max_group_people;
        public boolean user_in_group;//是否在群内
        public ArrayList<String> tag = new ArrayList<>();
        public ArrayList<String> group_people_avatar = new ArrayList<>();//群内头像
    }

    public static class GroupAdmin implements Serializable{
        public String imid;
        public String name;
        public String icon;
        public ArrayList<String> tag = new ArrayList<>();
        /**
         * GroupUserDialog reads only the first entry's content, split into three lines.
         */
        public ArrayList<TitleContent> desc = new ArrayList<>();
        public ArrayList<String> photos = new ArrayList<>();
    }

    public static class TitleContent implements Serializable{
        public String title;
        public String content;

        public String getTitle() {
            if (ASMUtils.getInterface(744, 1) != null) {
                return (String) ASMUtils.getInterface(744, 1).accessFunc(1, new Object[0], this);
            }
            return title;
        }

        public void setTitle(String title) {
            if (ASMUtils.getInterface(744, 2) != null) {
                ASMUtils.getInterface(744, 2).accessFunc(2, new Object[]{title}, this);
                return;
            }
            this.title = title;
        }

        public String getContent() {
            if (ASMUtils.getInterface(744, 3) != null) {
                return (String) ASMUtils.getInterface(744, 3).accessFunc(3, new Object[0], this);
            }
            return content;
        }

        public void setContent(String content) {
            if (ASMUtils.getInterface(744, 4) != null) {
                ASMUtils.getInterface(744, 4).accessFunc(4, new Object[]{content}, this);
                return;
            }
            this.content = content;
        }
    }
}
