/*
 * Shows an order's pickup codes as swipeable pages, one per passenger whose ticket
 * isTicketReturned does not flag. onCreate reads a BusOrderDetailModel from the intent, wires the
 * close button, then initQrCodes filters the order's code list into validQrCodeInfos. That list
 * sets the page count and is indexed by page position when each page is built. Each page shows
 * either the square-code container or the bar-code container, chosen by whether the split
 * check-ticket rule string contains "3", and the matching filler turns the stored code string into
 * a bitmap and sizes its view. Each method first asks PatchDispatcher for a patch under its own
 * key, hands the call to it if one exists, and skips its own body.
 */
package com.weltarex.bus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.ViewPagerAdapter;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.weltarex.bus.view.indicator.IndicatorBinder;
import com.weltarex.bus.view.indicator.MagicIndicator;
import com.weltarex.bus.view.indicator.ScaleCircleNavigator;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BusHome2CodeActivity extends BaseBusActivity {

    private ViewPager viewPager;
    private ArrayList<FetcherQrCodeInfoModel> fetcherQrCodeInfo;
    /**
     * Codes left after returned tickets are dropped, filled once by initQrCodes in the order's own
     * order; page position n shows element n.
     */
    private ArrayList<FetcherQrCodeInfoModel> validQrCodeInfos = new ArrayList<>();
    private BusOrderDetailModel orderDetail;
    /**
     * Size of validQrCodeInfos, used as the adapter's page count, the indicator's circle count and
     * in the header text.
     */
    private int codeCount;
    /**
     * Read once in onCreate before initQrCodes runs, because fillQrCodeView sizes the square code
     * view from it.
     */
    private int windowHeight;
    private TextView rightTextView;
    private TextView ticketNumTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is registered under this key the whole call goes to it, so none of the
        // setup below runs.
        if (PatchDispatcher.getPatch(56, 1) != null) {
            PatchDispatcher.getPatch(56, 1).accessDispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_2_code);
        orderDetail = (BusOrderDetailModel) getIntent().getSerializableExtra("busOrderDetailModel");
        // Without the order extra there is nothing to show, so a toast is shown and the activity
        // finishes before any view is touched.
        if (orderDetail == null) {
            showToastMessage("数据为空");
            finish();
            return;
        }
        windowHeight = AppUtil.getWindowHeigh(getApplicationContext());
        bindCloseListener();
        initQrCodes();
    }

    private void bindCloseListener() {
        if (PatchDispatcher.getPatch(56, 2) != null) {
            PatchDispatcher.getPatch(56, 2).accessDispatch(2, new Object[0], this);
            return;
        }
        // The right-hand text view acts as the close button and only finishes the activity.
        rightTextView = findViewById(R.id.tvBusNewRight);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(57, 1) != null) {
                    PatchDispatcher.getPatch(57, 1).accessDispatch(1, new Object[]{v}, this);
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 初始化二维码和条形码
     */
    private void initQrCodes() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 3) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 3).accessDispatch(3, new Object[0], this);
            return;
        }
        ticketNumTv = findViewById(R.id.ticket_num_tv);
        fetcherQrCodeInfo = orderDetail.getFetcherQrCodeInfo();
        // Both the code list and the rule string are required, and either one missing ends the
        // screen before any filtering.
        if (PubFun.isEmpty(fetcherQrCodeInfo) || StringUtil.strIsEmpty(orderDetail.getCheckTicketRule())) {
            showToastMessage("取票码数据为空");
            finish();
            return;
        }
        // Keeps the passengers whose tickets are not counted as returned. For example, three codes
        // where one passenger's ticket has return state 2 leave codeCount at 2.
        for (FetcherQrCodeInfoModel qrInfo : fetcherQrCodeInfo) {
            if (!isTicketReturned(qrInfo.getPassenger_name())) {
                validQrCodeInfos.add(qrInfo);
            }
        }
        codeCount = validQrCodeInfos.size();
        // Every code filtered out, for example when the order has no ticket list, leaves nothing
        // to page through, so the screen closes.
        if (codeCount == 0) {
            showToastMessage("无可用的二维码/条形码");
            finish();
            return;
        }
        ticketNumTv.setText("请向车站人员展示您的二维码，共" + codeCount + "张");
        final LayoutInflater inflater = LayoutInflater.from(this);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // Builds each page on demand. Position 0 is labelled as the first ticket, position 1 as
        // the second, and so on.
        ViewPagerAdapter.PageViewCreator pageViewCreator = new ViewPagerAdapter.PageViewCreator() {
            @Override
            public View createView(final int position) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(58, 1) != null) {
                    return (View) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(58, 1).accessDispatch(1, new Object[]{new Integer(position)}, this);
                }
                View item = inflater.inflate(R.layout.layout_bus_normal_order_home_qrcode, null);
                TextView numTv = item.findViewById(R.id.num_tv);
                numTv.setText("第" + (position + 1) + "张");
                LinearLayout qrCodeLayout = item.findViewById(R.id.qrCodeContainer);
                LinearLayout barCodeLayout = item.findViewById(R.id.barCodeContainer);
                // The rule set is rebuilt for every page. A set containing "3" shows only the
                // square code, and any other set, including an empty one, shows only the bar code.
                if (getCheckTicketRules().contains("3")) {
                    qrCodeLayout.setVisibility(View.VISIBLE);
                    barCodeLayout.setVisibility(View.GONE);
                    fillQrCodeView(item, position);
                } else {
                    qrCodeLayout.setVisibility(View.GONE);
                    barCodeLayout.setVisibility(View.VISIBLE);
                    fillBarCodeView(item, position);
                }
                return item;
            }
        };
        adapter.setPageViewCreator(pageViewCreator);
        // The page count equals the filtered list size, so every position the creator receives is
        // a valid index into validQrCodeInfos.
        adapter.setPageCount(codeCount);
        adapter.notifyDataSetChanged();
        viewPager = (ViewPager) findViewById(R.id.two_code_viewpager);
        viewPager.setAdapter(adapter);
        // Apart from the patch check these callbacks do nothing, so paging needs no handling
        // beyond the pager itself.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 2) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 2).accessDispatch(2, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 1).accessDispatch(1, new Object[]{new Integer(position)}, this);
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 3) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(59, 3).accessDispatch(3, new Object[]{new Integer(state)}, this);
                    return;
                }
            }
        });
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        // With a single code there is nothing to page between, so the dot indicator is hidden and
        // setup ends here.
        if (codeCount <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(codeCount);
        circleNavigator.setNormalCircleColor(Color.parseColor("#c7c7c7"));
        circleNavigator.setSelectedCircleColor(Color.parseColor("#333333"));
        // Tapping dot n moves the pager to page n. IndicatorBinder.bind below then links the
        // indicator to the same pager.
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.CircleClickListener() {
            @Override
            public void onClick(int index) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(60, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.getPatch(60, 1).accessDispatch(1, new Object[]{new Integer(index)}, this);
                    return;
                }
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        IndicatorBinder.bind(indicator, viewPager);
    }

    /**
     * 填充二维码
     */
    private void fillQrCodeView(View parent, int position) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 4) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 4).accessDispatch(4, new Object[]{parent, new Integer(position)}, this);
            return;
        }
        // Any exception while filling is printed and swallowed, leaving the page as inflated
        // instead of failing page creation.
        try {
            FetcherQrCodeInfoModel fetcherQrCodeInfo = validQrCodeInfos.get(position);
            TextView passengerNameTv = parent.findViewById(R.id.qr_ticket_name_tv);
            TextView idCodeTv = parent.findViewById(R.id.qr_ticket_id_tv);
            // Passenger details are looked up by name in the ticket list. With no match the labels
            // become INVISIBLE rather than GONE, so they keep their space in the layout.
            TicketInfoModel passenger = findTicketByName(fetcherQrCodeInfo.getPassenger_name());
            if (passenger != null) {
                passengerNameTv.setVisibility(View.VISIBLE);
                idCodeTv.setVisibility(View.VISIBLE);
                passengerNameTv.setText("乘车人：" + passenger.getIdentityName());
                idCodeTv.setText("身份证号：" + passenger.getIdentityCode());
            } else {
                passengerNameTv.setVisibility(View.INVISIBLE);
                idCodeTv.setVisibility(View.INVISIBLE);
            }
            Bitmap qrBitmap = StringUtil.base64Bitmap(fetcherQrCodeInfo.getFetcher_qrcode());
            ImageView qrCodeIv = parent.findViewById(R.id.ivQrCode);
            // The default is a square of 40% of the window height, for example 800 by 800 px for a
            // 2000 px window.
            qrCodeIv.getLayoutParams().width = (int) (windowHeight * 0.4);
            qrCodeIv.getLayoutParams().height = (int) (windowHeight * 0.4);
            // The plain tag holds the bitmap, while the position is stored under the view's own id
            // as key so the two tags don't overwrite each other.
            qrCodeIv.setTag(qrBitmap);
            qrCodeIv.setTag(R.id.ivQrCode, position);
            // A null bitmap leaves the view empty but still sized.
            if (qrBitmap != null) {
                int qrWidth = qrBitmap.getWidth();
                int qrHeight = qrBitmap.getHeight();
                // A non-square image overrides the square default. The height becomes
                // PubFun.dip2px(this, 120) and the width keeps the aspect ratio: a 300x200 image
                // with a 360 px height gets width 300*360/200 = 540. The cast expects FrameLayout
                // params.
                if (qrWidth != qrHeight) {
                    int newHeight = PubFun.dip2px(this, 120);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qrCodeIv.getLayoutParams();
                    int newWidth = (int) (qrWidth * newHeight / (qrHeight * 1.0));
                    params.width = newWidth;
                    params.height = newHeight;
                    qrCodeIv.setLayoutParams(params);
                }
                qrCodeIv.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充条形码
     */
    private void fillBarCodeView(View item, int position) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 5) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 5).accessDispatch(5, new Object[]{item, new Integer(position)}, this);
            return;
        }
        try {
            FetcherQrCodeInfoModel fetcherQrCodeInfo = validQrCodeInfos.get(position);
            // The bar code is read from the same code string field as the square code.
            Bitmap qrBitmap = StringUtil.base64Bitmap(fetcherQrCodeInfo.getFetcher_qrcode());
            ImageView barCodeIv = item.findViewById(R.id.ivBarCode);
            barCodeIv.setTag(qrBitmap);
            barCodeIv.setTag(R.id.ivBarCode, position);
            if (qrBitmap != null) {
                int barCodeWidth = qrBitmap.getWidth();
                int barCodeHeight = qrBitmap.getHeight();
                // Uses the same aspect-ratio scaling as the square code, but with a height of
                // PubFun.dip2px(this, 225). For example, 600x150 at a height of 675 px gives width
                // 2700. Square images keep the size the layout gave them.
                if (barCodeWidth != barCodeHeight) {
                    SYLog.error("width = " + barCodeWidth + ",height = " + barCodeHeight);
                    int newHeight = PubFun.dip2px(this, 225);
                    int newWidth = (int) (barCodeWidth * newHeight / (barCodeHeight * 1.0));
                    SYLog.error("new width = " + newWidth + ",new height = " + newHeight);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) barCodeIv.getLayoutParams();
                    params.width = newWidth;
                    params.height = newHeight;
                    barCodeIv.setLayoutParams(params);
                }
                barCodeIv.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Set<String> getCheckTicketRules() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 6) != null) {
            return (Set<String>) com.hotfix.patchdispatcher.PatchDispatcher.getPatch(56, 6).accessDispatch(6, new Object[0], this);
        }
        // An empty rule string yields an empty set, which sends pages to the bar-code branch.
        if (StringUtil.strIsEmpty(orderDetail.getCheckTicketRule())) {
            return new HashSet<>();
        }
        // Rules are '|'-separated tokens, escaped because split takes a regex. For example, "1|3"
        // becomes {"1","3"}, and repeated tokens collapse into one entry.
        String[] split = orderDetail.getCheckTicketRule().split("\\|");
        HashSet<String> checkTicketRules = new HashSet<>(Arrays.asList(split));
        //规则含3或4但没有返回取票码数据时,改用规则1
        if (checkTicketRules.contains("3") || checkTicketRules.contains("4")) {
            // When "3" or "4" is present but the order has no code list, the whole set is replaced
            // by {"1"}.
            if (orderDetail.getFetcherQrCodeInfo() == null || orderDetail.getFetcherQrCodeInfo().size() == 0) {
                checkTicketRules.clear();
                checkTicketRules.add("1");
            }
        }
        return checkTicketRules;
    }

    /**
     * 是否是已退票的车票
     */
    private boolean isTicketReturned(String name) {
        if (PatchDispatcher.getPatch(56, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(56, 7).accessDispatch(7, new Object[]{name}, this)).booleanValue();
        }
        // A missing or empty ticket list counts every passenger as returned, so initQrCodes keeps
        // no codes and closes the screen.
        ArrayList<TicketInfoModel> ticketInfo = orderDetail.getTicketInfo();
        if (PubFun.isEmpty(ticketInfo)) {
            return true;
        }
        for (TicketInfoModel model : ticketInfo) {
            // Returns true on the first ticket whose identity name equals the given name exactly
            // and whose return state is 2. Same-name tickets with other states are skipped and the
            // scan goes on.
            if (model.getIdentityName().equals(name) && model.getReturnState() == 2) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the first ticket whose identity name equals the given name, or null when none
     * matches or the list is null. A name repeated across tickets always resolves to its first
     * ticket.
     */
    private TicketInfoModel findTicketByName(String name) {
        if (PatchDispatcher.getPatch(56, 8) != null) {
            return (TicketInfoModel) PatchDispatcher.getPatch(56, 8).accessDispatch(8, new Object[]{name}, this);
        }
        ArrayList<TicketInfoModel> ticketInfo = orderDetail.getTicketInfo();
        if (ticketInfo != null) {
            for (TicketInfoModel model : ticketInfo) {
                if (model.getIdentityName().equals(name)) {
                    return model;
                }
            }
        }
        return null;
    }

}
