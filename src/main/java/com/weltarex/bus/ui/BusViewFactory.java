/*
 * Builds the bus-ticket home views and routes their clicks to listener interfaces: a route chip
 * for a frequently used line, a card for one trip's order status, and an activity popup whose
 * image is resized once it loads. The factory keeps one OftenLineListener and one
 * OrderStatusListener in fields, and click handlers read them only when a click happens. So a
 * listener set after a view is built still gets its clicks, and a null listener makes clicks do
 * nothing. The popup instead takes its listener per call, and the inner AlertImageListener uses
 * the factory's Context to size the loaded image.
 */
package com.weltarex.bus.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.R;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.widget.RoundImageView;
import com.zt.base.model.OftenLineModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;

/**
 * 汽车票View工厂，包括生成常用线路view和行程view，弹出View和对应点击消息回调接口
 */
public class BusViewFactory {
    /**
     * Used for inflation and dp conversion by the line chip, the popup image loader and the image
     * resizing; createOrderStatusView shadows it with its own context argument.
     */
    private Context context;
    /**
     * Shared by every chip this factory has built, including chips created before it was set.
     */
    private OftenLineListener oftenLineListener;
    /**
     * Shared by every status card this factory has built; each handler on a card checks it for
     * null before dispatching.
     */
    private OrderStatusListener orderStatusListener;

    public BusViewFactory(Context context){
        this.context = context;
    }

    public LinearLayout createOftenLineView(final OftenLineModel model) {
        // When ASMUtils returns a handler for pair 765/1, building is handed to it and its view is
        // returned. Every method and listener in this file has the same guard with its own pair.
        if (ASMUtils.getInterface(765, 1) != null) {
            return (LinearLayout) ASMUtils.getInterface(765, 1).accessFunc(1, new Object[]{model}, this);
        }

        String fromStation = model.getFromStation();
        String toStation = model.getToStation();
        int paddingDp = 18;
        // The 18dp value is turned into pixels and used as the chip's right margin, so chips laid
        // out in a row are spaced apart.
        int paddingPix = DisplayUtil.dpToPx(context, paddingDp);

        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied;
        // the wrapping LinearLayout below carries the sizing and margin instead.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_offen_search_text, null);
        // The label joins both station names with a bare hyphen and no spaces.
        textView.setText(fromStation + "-" + toStation);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = paddingPix;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ASMUtils.getInterface(766, 1) != null) {
                    ASMUtils.getInterface(766, 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (oftenLineListener != null) {
                    oftenLineListener.onClick(model);
                }
            }
        });
        // Returning false leaves the long press unconsumed. The view system may then also perform
        // the normal click on release, so a long press can reach both onLongClick2 and onClick.
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (ASMUtils.getInterface(767, 1) != null) {
                    return (Boolean) ASMUtils.getInterface(767, 1).accessFunc(1, new Object[]{v}, this);
                }
                if (oftenLineListener != null) {
                    oftenLineListener.onLongClick2(model);
                }
                SYLog.error(v.isPressed()+"");

                return false;
            }
        });
        return linearLayout;
    }

    /**
     * Replaces the listener for all chips at once, because their handlers read this field on each
     * click.
     */
    public void setOftenLineListener(OftenLineListener oftenLineListener) {
        if (ASMUtils.getInterface(765, 2) != null) {
            ASMUtils.getInterface(765, 2).accessFunc(2, new Object[]{oftenLineListener}, this);
            return;
        }
        this.oftenLineListener = oftenLineListener;
    }

    /**
     * Inflates with the context argument, not the field. It returns null when that context is null
     * or when the order state is none of the three handled values, so callers must check for null
     * before adding the view.
     */
    public View createOrderStatusView(final BusOrderStatusModel orderStatusModel,Context context) {
        if (ASMUtils.getInterface(765, 3) != null) {
            return (View) ASMUtils.getInterface(765, 3).accessFunc(3, new Object[]{orderStatusModel, context}, this);
        }

        if(context == null)
            return null;

        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_status,null);

        TextView tvStatus = (TextView) relativeLayout.findViewById(R.id.tvStatus);
        TextView tvTime = (TextView) relativeLayout.findViewById(R.id.tvTime);
        TextView tvStation = (TextView) relativeLayout.findViewById(R.id.tvStation);
        LinearLayout layOpt = (LinearLayout) relativeLayout.findViewById(R.id.layOpt);
        TextView tvOpt = (TextView) relativeLayout.findViewById(R.id.tvOpt);
        ImageView ivOpt = (ImageView) relativeLayout.findViewById(R.id.ivOpt);
        LinearLayout layWhereToGo = (LinearLayout) relativeLayout.findViewById(R.id.layWhereToGo);

        tvStatus.setText(orderStatusModel.getOrderStatusStr());

        // The state string picks the action button: 未出行 gives station navigation, 待支付 gives pay
        // now, and 已出行 gives share for a coupon. The same three strings are tested again in the
        // layOpt handler, so a change to one set must be made in the other.
        if ("未出行".equals(orderStatusModel.getOrderState())) {
            tvOpt.setText("车站导航");
            ivOpt.setImageResource(R.drawable.bus_icon_map_navi);
        } else if ("待支付".equals(orderStatusModel.getOrderState())) {
            tvOpt.setText("立即支付");
            ivOpt.setImageResource(R.drawable.bus_icon_order_pay);
        } else if ("已出行".equals(orderStatusModel.getOrderState())) {
            tvOpt.setText("分享领券");
            ivOpt.setImageResource(R.drawable.bus_icon_home_share_wallet);
        } else {
            return null;
        }
        tvTime.setText(orderStatusModel.getFromDate() + " " + orderStatusModel.getFromTime());
        tvStation.setText(orderStatusModel.getFromStationName() + "-" + orderStatusModel.getToStationName());
        // The where-to-go area always reports onWhereToGo, whatever the order state.
        layWhereToGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(768, 1) != null) {
                    ASMUtils.getInterface(768, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (orderStatusListener != null) {
                    orderStatusListener.onWhereToGo(orderStatusModel);
                }
            }
        });
        // Dispatch mirrors the label choice above, so the tapped action matches the text and icon
        // shown: pay, navigate or share.
        layOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(769, 1) != null) {
                    ASMUtils.getInterface(769, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (orderStatusListener != null) {
                    if ("待支付".equals(orderStatusModel.getOrderState())) {
                        orderStatusListener.onPay(orderStatusModel);
                    } else if ("未出行".equals(orderStatusModel.getOrderState())) {
                        orderStatusListener.onNavigate(orderStatusModel);
                    } else if ("已出行".equals(orderStatusModel.getOrderState())) {
                        orderStatusListener.onShare(orderStatusModel);
                    }
                }
            }
        });
        // The card's own listener opens the detail. Taps inside layOpt or layWhereToGo are
        // consumed by their clickable child views and don't reach it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(770, 1) != null) {
                    ASMUtils.getInterface(770, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (orderStatusListener != null) {
                    orderStatusListener.onDetail(orderStatusModel);
                }
            }
        });
        return relativeLayout;
    }

    /**
     * Applies to every status card already built as well as later ones, since the handlers read
     * this field at click time.
     */
    public void setOrderStatusListener(OrderStatusListener orderStatusListener) {
        if (ASMUtils.getInterface(765, 4) != null) {
            ASMUtils.getInterface(765, 4).accessFunc(4, new Object[]{orderStatusListener}, this);
            return;
        }
        this.orderStatusListener = orderStatusListener;
    }

    /**
     * Wires a popup content view that is already inflated, then shows the popup. The view is
     * expected to contain close_btn, iv_image, txt_desc and title_layout. The listener is captured
     * per call rather than stored on the factory.
     */
    public void showActivityPopup(final BusActivitiesModel model, final View view, final UIMiddlePopupView popup, final ActivityAlertListener listener) {
        if (ASMUtils.getInterface(765, 5) != null) {
            ASMUtils.getInterface(765, 5).accessFunc(5, new Object[]{model, view, popup, listener}, this);
            return;
        }

        IcoView closeIcon = (IcoView)view.findViewById(R.id.close_btn);
        // A missing close button is tolerated, leaving the popup with no close handler of its own.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ASMUtils.getInterface(771, 1) != null) {
                        ASMUtils.getInterface(771, 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // hiden runs only while the popup is showing; onClose is reported in either
                    // case.
                    if (popup.isShow()) {
                        popup.hiden();
                    }
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }

        String imagePath = model.getiUrl();
        // The image and text setup sits in a try, so a failure there does not keep popup.show()
        // below from running.
        try {
            RoundImageView imageLayout = (RoundImageView) view.findViewById(R.id.iv_image);
            imageLayout.setType(1);
            imageLayout.setBorderRadius(10);
            TextView descText = (TextView) view.findViewById(R.id.txt_desc);
            // Shows the bus_bg_activity_alert drawable as a placeholder until the remote image
            // loads. AlertImageListener then resizes the image and its title_layout container to
            // fit.
            ImageLoader.getInstance(context).display(imageLayout, imagePath, R.drawable.bus_bg_activity_alert,new AlertImageListener(view));
            descText.setText(model.getName());
            imageLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ASMUtils.getInterface(772, 1) != null) {
                        ASMUtils.getInterface(772, 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (listener != null) {
                        listener.onActivityClick(model);
                    }
                }
            });
        } catch (Exception e) {
        }

        // Shown last, after all handlers and content are in place.
        popup.show();

    }

    public interface ActivityAlertListener{
        void onClose();
        void onActivityClick(BusActivitiesModel model);
    }


    /**
     * onClick fires on a tap and onLongClick2 on a long press; a long press may be followed by
     * onClick as well.
     */
    public interface OftenLineListener{
        void onClick(OftenLineModel model);
        void onLongClick2(OftenLineModel model);
    }

    /**
     * Exactly one method is called per tap: onDetail for the card body, onWhereToGo for its area,
     * and one of onPay, onNavigate or onShare for the action button.
     */
    public interface OrderStatusListener{
        void onPay(BusOrderStatusModel model);
        void onWhereToGo(BusOrderStatusModel model);
        void onNavigate(BusOrderStatusModel model);
        void onShare(BusOrderStatusModel model);
        void onDetail(BusOrderStatusModel model);
    }

    /**
     * Only onLoadingComplete does work beyond its guard; the started, failed and cancelled
     * callbacks leave the placeholder as it is.
     */
    private class AlertImageListener implements ImageLoadingListener {

        /**
         * The popup content view, kept so title_layout can be found and resized along with the
         * image.
         */
        private View parentView;

        public AlertImageListener(View parentView) {
            this.parentView = parentView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (ASMUtils.getInterface(773, 1) != null) {
                ASMUtils.getInterface(773, 1).accessFunc(1, new Object[]{imageUri, view}, this);
            }
        }

        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (ASMUtils.getInterface(773, 2) != null) {
                ASMUtils.getInterface(773, 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
            if (ASMUtils.getInterface(773, 3) != null) {
                ASMUtils.getInterface(773, 3).accessFunc(3, new Object[]{imageUri, imageView, loadedImage}, this);
                return;
            }

            // 设备宽度
            try {
                // The width is the screen width minus 60dp, written as 30 + 30. For example, a
                // 1080px screen where 60dp is 180px leaves 900px.
                int screenWidth = DisplayUtil.getScreenWidth(context);

                screenWidth -= PubFun.dip2px(context, 30 + 30);

                // Height keeps the bitmap's aspect ratio. Dividing by width * 1.0 makes the
                // division floating-point before the int cast: an 800x400 bitmap at 900px wide
                // gives 900 * 400 / 800.0 = 450px.
                int height = (int) (screenWidth * loadedImage.getHeight()
                        / (loadedImage.getWidth() * 1.0));
                // The cast requires the image view's parent to be a FrameLayout; otherwise it
                // throws, and the catch leaves both sizes unchanged.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                        .getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);

                // title_layout gets the same width and height, so the container frames the resized
                // image exactly.
                FrameLayout layoutImage = (FrameLayout) parentView
                        .findViewById(R.id.title_layout);
                FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) layoutImage
                        .getLayoutParams();
                layoutParams0.width = screenWidth;
                layoutParams0.height = height;
                layoutImage.setLayoutParams(layoutParams0);
            } catch (Exception e) {
            }

        }

        public void onLoadingCancelled(String imageUri, View view) {
            if (ASMUtils.getInterface(773, 4) != null) {
                ASMUtils.getInterface(773, 4).accessFunc(4, new Object[]{imageUri, view}, this);
            }
        }
    }

}
