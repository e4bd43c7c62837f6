package com.zt.train.mvp.contract;

import com.zt.base.model.ShareInfoModel;

/**
 * Result page after a grab-ticket task is set up: invite friends to speed it up, more speed
 * packs, task detail.
 */
public interface AchieveContract {

    interface AchievePresenter {
        /** Loads the invite text and share content; answers with setInviteFriendDesc/setShareDesc. */
        void loadInviteInfo();

        /** Loads the text about getting more speed packs; answers with setMoreSpeedPackDesc. */
        void loadMoreSpeedPackInfo();

        /** Starts inviting friends; answers with showShareDialog or shareSpeed. */
        void inviteFriend();

        /** Opens the task's detail page. */
        void showTaskDetail();
    }

    interface AchieveView {
        /** Takes the AchievePresenter. */
        void setPresenter(Object presenter);

        void showAchieveResult();

        void setShareDesc(String desc);

        void setInviteFriendDesc(String content);

        void setMoreSpeedPackDesc(CharSequence desc);

        void showShareDialog(ShareInfoModel shareInfoModel, String title, String desc);

        void shareSpeed(ShareInfoModel shareInfoModel, String title, String desc);

        void showLoadingDialog(String tip);

        void dismissDialog();
    }
}
