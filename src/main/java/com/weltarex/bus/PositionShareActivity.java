/*
 * Shows an image whose file path arrives as the "fname" intent extra, and lets the user share it
 * to QQ, Qzone, WeChat or WeChat Moments through the Umeng share SDK, optionally also saving it to
 * the photo album. onCreate sets up the title bar, reads the extra, binds views and wires
 * listeners in that order, because binding decodes the bitmap from filePath and the listeners
 * attach to the bound views. The decoded bitmap and the save-to-local flag are shared state: every
 * share button sends the same bitmap, and a successful share checks the flag before saving and
 * closing the page. Each method and callback first asks PatchDispatcher for a replacement keyed by
 * two numbers; when one is returned, it runs with the method's arguments and the built-in body is
 * skipped. When the page is closed, the image file is deleted.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.util.DisplayUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ImageFileCache;
import com.zt.base.utils.SYLog;

import java.io.File;

/**
 * 位置分享页面
 */

public class PositionShareActivity extends BaseBusActivity {
    private ImageView positionImage;
    private LinearLayout saveToLocalLayout;
    private Button cancelButton;
    private ImageView wxShareView;
    private ImageView circleShareView;
    private ImageView qqShareView;
    private ImageView qzoneShareView;
    private ImageView weiboShareView;

    /**
     * Path read from the "fname" extra; it is both the source of shareBitmap and the file deleted
     * in onDestroy, and it stays null when the extra is absent.
     */
    private String filePath;

    /**
     * Starts unchecked and is flipped by each tap on the save row; it is read only when a share
     * succeeds, to decide whether to write the bitmap to the album.
     */
    private boolean saveToLocalChecked = false;

    /**
     * Decoded once in bindViews and reused by every share button and by the album save; it stays
     * null if there is no path or decoding fails.
     */
    private Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // When a replacement is returned, it receives the saved state and this activity instead,
        // and none of the setup below runs.
        if (PatchDispatcher.getPatch(285, 1) != null) {
            PatchDispatcher.getPatch(285, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_position_share);
            // The order matters: readIntentExtras must set filePath before bindViews decodes it,
            // and bindViews must assign the views before setClickListeners attaches listeners to
            // them.
            initTitleBar();
            readIntentExtras();
            bindViews();
            setClickListeners();
        }
    }

    private void initTitleBar() {

        if (PatchDispatcher.getPatch(285, 2) != null) {
            PatchDispatcher.getPatch(285, 2).dispatch(2, new Object[0], this);
        } else {
            UITitleBarView titleBarView = initTitle("截图分享");
            titleBarView.setRightMargin(10);
            titleBarView.setButtonClickListener(new IButtonClickListener() {
                @Override
                public boolean left(View view) {
                    if (PatchDispatcher.getPatch(286, 1) != null) {
                        // Inside the anonymous listener, this is the listener object rather than
                        // the activity, so the replacement receives the listener; its result is
                        // unboxed as the return value.
                        Boolean bool = (Boolean) PatchDispatcher.getPatch(286, 1).dispatch(1, new Object[]{view}, this);
                        return bool;
                    } else {
                        // Closes the page and returns true to report the left button as handled.
                        finish();
                        return true;
                    }
                }

                @Override
                public void right(View view) {
                    if (PatchDispatcher.getPatch(286, 2) != null) {
                        PatchDispatcher.getPatch(286, 2).dispatch(2, new Object[]{view}, this);
                    } else {
                        // Falls back to the behaviour IButtonClickListener itself defines for the
                        // right button.
                        super.right(view);
                    }
                }
            });
        }
    }

    private void readIntentExtras() {

        if (PatchDispatcher.getPatch(285, 3) != null) {
            PatchDispatcher.getPatch(285, 3).dispatch(3, new Object[0], this);
        } else {
            Intent intent = getIntent();
            filePath = intent.getStringExtra("fname");
        }
    }

    private void bindViews() {

        if (PatchDispatcher.getPatch(285, 4) != null) {
            PatchDispatcher.getPatch(285, 4).dispatch(4, new Object[0], this);
        } else {
            positionImage = (ImageView) findViewById(R.id.ivSharePos);
            saveToLocalLayout = (LinearLayout) findViewById(R.id.laySaveToLocal);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            wxShareView = (ImageView) findViewById(R.id.ivShareWX);
            circleShareView = (ImageView) findViewById(R.id.ivShareCircle);
            qqShareView = (ImageView) findViewById(R.id.ivShareQQ);
            qzoneShareView = (ImageView) findViewById(R.id.ivShareQZone);
            weiboShareView = (ImageView) findViewById(R.id.ivShareWB);

            // The Weibo button is hidden, so its click listener set later cannot be triggered from
            // the screen.
            weiboShareView.setVisibility(View.GONE);

            if (filePath != null) {
                shareBitmap = BitmapFactory.decodeFile(filePath);
                if (shareBitmap == null) {
                    // When the file cannot be decoded, the preview, logging and resizing are
                    // skipped, and shareBitmap stays null for the share buttons.
                    return;
                }
                positionImage.setImageBitmap(shareBitmap);
                SYLog.error("width = " + shareBitmap.getWidth());
                SYLog.error("height = " + shareBitmap.getHeight());
                // The final argument adds 155 dp converted to pixels to the status-bar height; for
                // example, if dip2px returns 465 and the status bar is 72 px, 537 is passed along
                // with the bitmap's own width and height.
                DisplayUtil.fitImageByHeight(this, shareBitmap, positionImage, shareBitmap.getWidth(), shareBitmap.getHeight(),
                        AppUtil.dip2px(this, 155.0) + AppUtil.getStatusBarHeight(this));
            }
        }
    }

    private void setClickListeners() {

        if (PatchDispatcher.getPatch(285, 5) != null) {
            PatchDispatcher.getPatch(285, 5).dispatch(5, new Object[0], this);
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(288, 1) != null) {
                        PatchDispatcher.getPatch(288, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        finish();
                    }
                }
            });

            qqShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(289, 1) != null) {
                        PatchDispatcher.getPatch(289, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        // Each share button builds a fresh ShareAction with the same text and
                        // bitmap and differs only in the platform; the outcome is reported to
                        // shareListener.
                        new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.QQ).
                                setCallback(shareListener).withText("我的位置分享").
                                withMedia(new UMImage(PositionShareActivity.this, shareBitmap)).
                                share();
                    }
                }
            });

            qzoneShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(290, 1) != null) {
                        PatchDispatcher.getPatch(290, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.QZONE).
                                setCallback(shareListener).withText("我的位置分享").
                                withMedia(new UMImage(PositionShareActivity.this, shareBitmap)).
                                share();
                    }
                }
            });

            wxShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(291, 1) != null) {
                        PatchDispatcher.getPatch(291, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).
                                setCallback(shareListener).withText("我的位置分享").
                                withMedia(new UMImage(PositionShareActivity.this, shareBitmap)).
                                share();
                    }
                }
            });

            circleShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(292, 1) != null) {
                        PatchDispatcher.getPatch(292, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                                setCallback(shareListener).withText("我的位置分享").
                                withMedia(new UMImage(PositionShareActivity.this, shareBitmap)).
                                share();
                    }
                }
            });

            weiboShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(293, 1) != null) {
                        PatchDispatcher.getPatch(293, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        new ShareAction(PositionShareActivity.this).setPlatform(SHARE_MEDIA.SINA).
                                setCallback(shareListener).withText("我的位置分享").
                                withMedia(new UMImage(PositionShareActivity.this, shareBitmap)).
                                share();
                    }
                }
            });

            saveToLocalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(294, 1) != null) {
                        PatchDispatcher.getPatch(294, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        // The flag is toggled before the icon is chosen, so the first tap shows
                        // the selected icon and the next restores the unselected one.
                        saveToLocalChecked = !saveToLocalChecked;
                        if (saveToLocalChecked) {
                            // The icon is looked up inside the tapped row rather than the whole
                            // activity.
                            IcoView icoView = (IcoView) view.findViewById(R.id.ivSaveToLocal);
                            icoView.setIconText(getString(R.string.ico_font_present_select_047));
                        } else {
                            IcoView icoView = (IcoView) view.findViewById(R.id.ivSaveToLocal);
                            icoView.setIconText(getString(R.string.ico_font_present_not_select_048));
                        }
                    }
                }
            });
        }
    }

    /**
     * Only onResult has built-in behaviour; onStart, onError and onCancel do nothing unless a
     * replacement is returned, so a failed or cancelled share leaves the page open.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(287, 1) != null) {
                PatchDispatcher.getPatch(287, 1).dispatch(1, new Object[]{share_media}, this);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (PatchDispatcher.getPatch(287, 2) != null) {
                PatchDispatcher.getPatch(287, 2).dispatch(2, new Object[]{platform}, this);
            } else {
                // The album save is started before finish, and it works on the in-memory bitmap,
                // so deleting the file in onDestroy does not affect it.
                saveBitmapToAlbum();
                showToastMessage("分享成功");
                finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if (PatchDispatcher.getPatch(287, 3) != null) {
                PatchDispatcher.getPatch(287, 3).dispatch(3, new Object[]{platform, t}, this);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            if (PatchDispatcher.getPatch(287, 4) != null) {
                PatchDispatcher.getPatch(287, 4).dispatch(4, new Object[]{platform}, this);
            }
        }
    };

    private void saveBitmapToAlbum() {

        if (PatchDispatcher.getPatch(285, 6) != null) {
            PatchDispatcher.getPatch(285, 6).dispatch(6, new Object[0], this);
        } else {
            // Nothing is saved unless the user checked the save row before the share succeeded.
            if (saveToLocalChecked) {
                // The album write runs on a separate thread so it does not block the main thread
                // while the page finishes; any exception it throws is caught and dropped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(295, 1) != null) {
                            PatchDispatcher.getPatch(295, 1).dispatch(1, new Object[0], this);
                        } else {
                            try {
                                ImageFileCache fileCache = new ImageFileCache();
                                // Passes the activity as context along with the shared bitmap and
                                // an album title.
                                fileCache.addBitmapToAlbumNew(PositionShareActivity.this, shareBitmap, "我的位置");
                            } catch (Exception e) {

                            }
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onDestroy() {

        if (PatchDispatcher.getPatch(285, 7) != null) {
            PatchDispatcher.getPatch(285, 7).dispatch(7, new Object[0], this);
        } else {
            super.onDestroy();
            try {
                // The file behind filePath is deleted when the page is closed, whether or not
                // it was shared, and kept when it is only recreated. If filePath is null, the File
                // constructor throws NullPointerException and the catch swallows it.
                File file = new File(filePath);
                if (file != null && file.exists() && !isChangingConfigurations()) {
                    file.delete();
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchDispatcher.getPatch(285, 8) != null) {
            // The two int codes are boxed into Integer objects so they can travel in the Object
            // array given to the replacement.
            PatchDispatcher.getPatch(285, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                // Forwards the result to the share SDK so it can complete platform flows started
                // from this page and report them to shareListener; any exception it throws is
                // dropped.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }
        }
    }
}
