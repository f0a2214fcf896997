/*
 * Shows the signed-in user's account page: a masked phone number, an avatar, two amounts taken
 * from the wallet assets, a three-row menu and a logout button, all read from session objects held
 * on xxApplication. initView looks up the views, registers a receiver and sets up the image
 * loader; it must run before initData, because initMine uses those views. initMine then builds the
 * menu and does the first fill through initMineData. onResume and the "com.ls.bs.xx.updateorder"
 * broadcast both refill the page. When no user is stored, LoginMineAct is embedded in linViewGroup
 * instead. Logout clears the same xxApplication fields that onResume checks.
 */
package com.selmenix.zksdlsaicar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseGroupAct;
import com.ls.bs.android.xiex.app.EventManager;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.DecorationImageUtil;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoVO;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class MineAct extends BaseGroupAct implements View.OnClickListener {
    private LinearLayout linMine;
    private LinearLayout btnLoginOut, linMineMoney;
    private ImageView imgMineIcon;
    private TextView txtTellName, txtTellPhone;
    private TextView txtMyRedMoney, txtMyBalance;

    /**
     * Backing list handed to mMineAdapter; initMine adds rows to it and then calls
     * notifyDataSetChanged, so the adapter reads this same list.
     */
    private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();
    private ListView lsvMineMenus;
    private ListAdapter<MineMenuVO> mMineAdapter;

    /**
     * Holds the decor view of the embedded login activity; zero children means no login screen is
     * embedded.
     */
    private LinearLayout linViewGroup;
    private AsyncImageLoader mImageLoader;
    /**
     * One animation instance is attached to both amount views in initMine.
     */
    private Animation mAnimation;// 动画
    private ReceiveBroadMine receiveBroadMine;

    /**
     * A stored user clears any embedded login view and refreshes the data. With no user, the login
     * screen is embedded only if the container is empty, so repeated resumes do not stack login
     * views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (xxApplication.getUserResultInfo() != null) {
            linViewGroup.removeAllViews();
            initMineData();
        } else if (xxApplication.getUserResultInfo() == null) {
            if (linViewGroup.getChildCount() == 0) {
                launchActivity("LoginMineAct", LoginMineAct.class);
            }
        } else {
            linViewGroup.removeAllViews();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.frag_mine);

        // The receiver is registered for this single action and triggers the same refresh as
        // onResume.
        receiveBroadMine = new ReceiveBroadMine();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ls.bs.xx.updateorder");
        registerReceiver(receiveBroadMine, intentFilter);

        initTitleBar(getString(R.string.txt_title_mine), null, null);
        ImageView imgRightIcon = (ImageView) findViewById(R.id.imgRightIcon);
        imgRightIcon.setVisibility(View.GONE);
        linMine = (LinearLayout) findViewById(R.id.linMine);

        lsvMineMenus = (ListView) findViewById(R.id.lsvMineMenus);
        linViewGroup = (LinearLayout) findViewById(R.id.linViewGroup);

        btnLoginOut = (LinearLayout) findViewById(R.id.LinLoginOut);
        txtTellName = (TextView) findViewById(R.id.txtTellName);
        txtTellPhone = (TextView) findViewById(R.id.txtTellPhone);
        txtMyRedMoney = (TextView) findViewById(R.id.txtMyRedMoney);
        txtMyBalance = (TextView) findViewById(R.id.txtMyBalance);
        imgMineIcon = (ImageView) findViewById(R.id.imgMineIcon);
        linMineMoney = (LinearLayout) findViewById(R.id.linMineMoney);
        // Downloaded avatars are cached to files under the app cache directory, so later loads of
        // the same URL can skip the network.
        mImageLoader = new AsyncImageLoader(this);
        mImageLoader.setCache2File(true);
        mImageLoader.setCachedDir(getCacheDir().getAbsolutePath());
    }

    @Override
    protected void initData() {
        super.initData();
        initMine();
        // Tapping the money area opens the account money screen, separate from the menu rows.
        linMineMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.gotoMyAcctMoneyActivity(MineAct.this);
            }
        });
    }

    /**
     * Sets the title, the amount animation and the logout listener, then builds the menu adapter
     * and rows, then fills the user data once.
     */
    private void initMine() {
        initTitleBar(getString(R.string.txt_desktop_tab4_title), "", null);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        txtMyRedMoney.setAnimation(mAnimation);
        txtMyBalance.setAnimation(mAnimation);

        btnLoginOut.setOnClickListener(this);
        // A new row is inflated on every call and convertView is not reused. Each row's click goes
        // straight to the listener stored in its MineMenuVO.
        mMineAdapter = new ListAdapter<MineMenuVO>(arrList,
                new AdapterGetView<MineMenuVO>() {
                    @Override
                    public View createView(MineMenuVO entry, View convertView,
                                           int position) {
                        View view = LayoutInflater.from(MineAct.this).inflate(
                                R.layout.adapter_mine_menu, null);
                        TextView txtTitle = (TextView) view
                                .findViewById(R.id.txtMineMenuTitle);
                        ImageView imvIcon = (ImageView) view
                                .findViewById(R.id.imvMenuIcon);
                        View viewAdapterMenuLine = view
                                .findViewById(R.id.viewAdapterMenuLine);
                        View viewAdapterMarLine = view
                                .findViewById(R.id.viewAdapterMarLine);
                        TextView txtAdapterMenuRight = (TextView) view
                                .findViewById(R.id.txtAdapterMenuRight);

                        txtTitle.setText(entry.getTitle());
                        imvIcon.setImageResource(entry.getImvR());
                        view.setOnClickListener(entry.getListener());
                        // Rows at positions 3 and 5 show the margin line in place of the divider.
                        // The last row shows neither, and every other row shows only the divider.
                        // With the three rows added below, position 0 and 1 get dividers and
                        // position 2, the last, gets no line.
                        if (position == 3 || position == 5) {// 隐藏分割线
                            viewAdapterMenuLine.setVisibility(View.GONE);
                            viewAdapterMarLine.setVisibility(View.VISIBLE);
                        } else {
                            if (position == arrList.size() - 1) {
                                viewAdapterMenuLine.setVisibility(View.GONE);
                                viewAdapterMarLine.setVisibility(View.GONE);
                            } else {
                                viewAdapterMenuLine.setVisibility(View.VISIBLE);
                                viewAdapterMarLine.setVisibility(View.GONE);
                            }
                        }
                        // The right-hand text is shown only when the entry has non-empty right
                        // content; otherwise the view is hidden.
                        if (StringUtil.isEmpty(entry.getRightContent())) {
                            txtAdapterMenuRight.setVisibility(View.GONE);
                        } else {
                            txtAdapterMenuRight.setText(entry.getRightContent());
                            txtAdapterMenuRight.setVisibility(View.VISIBLE);
                        }
                        return view;
                    }
                });
        lsvMineMenus.setAdapter(mMineAdapter);

        // Only indexes 2, 3 and 6 of the title array are used, in that order, for recharge, bill
        // printing and settings.
        String[] title = getResources().getStringArray(R.array.mine_menu_title);
        // The recharge row opens WXPayEntryActivity with the extra "isRecharge" set to true.
        arrList.add(new MineMenuVO(title[2], getNameResource("mine_money"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineAct.this,
                                WXPayEntryActivity.class);
                        intent.putExtra("isRecharge", true);
                        start_Activity(intent);
                    }
                }));
        arrList.add(new MineMenuVO(title[3], getNameResource("ic_mybill_print"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigation.gotoMyBillPrintAct(MineAct.this);
                    }
                }));
        arrList.add(new MineMenuVO(title[6], getNameResource("mine_setting"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigation.gotoSettingActivity(MineAct.this);
                    }
                }));

        mMineAdapter.notifyDataSetChanged();
        ViewUtils.setFactLvHeight(lsvMineMenus, -1);
        // First fill of the user data, run after the menu exists.
        initMineData();
    }

    /**
     * Does nothing until getAcctInfoListVO is set. The wallet amounts and the profile fields are
     * filled independently, so a missing wallet list leaves the amounts unchanged while the
     * profile is still shown. Synchronized on the activity, since both onResume and the broadcast
     * path call it.
     */
    private synchronized void initMineData() {
        if (xxApplication.getAcctInfoListVO() != null) {
            AccountWalletListVO accountWalletListVO = xxApplication
                    .getAccountWalletListVO();
            if (accountWalletListVO != null) {
                // Both amounts default to "0", so a missing asset type shows ￥0.00. If a type
                // appears twice, the last value wins. The "05" value goes to txtMyRedMoney.
                String balance = "0";
                String frozenbal = "0";
                for (AccountWalletInfoVO acctInfo : accountWalletListVO
                        .getAssetsList()) {
                    if ("04".equals(acctInfo.getAssetsType())) {// 余额
                        balance = acctInfo.getAssetsValue();
                    } else if ("05".equals(acctInfo.getAssetsType())) {// 红包金额
                        frozenbal = acctInfo.getAssetsValue();
                    }
                }
                // Values are parsed as doubles and shown with two decimals, for example "12.5"
                // becomes "￥12.50". A non-numeric value makes parseDouble throw.
                txtMyBalance.setText(String.format("￥%.2f",
                        Double.parseDouble(balance)));
                txtMyRedMoney.setText(String.format("￥%.2f",
                        Double.parseDouble(frozenbal)));
            }
            ArrayList<AcctInfoVO> acctResultInfo = xxApplication
                    .getAcctInfoListVO().getList();
            // Profile entries are matched by info type: "01" is the phone, "02" the avatar path,
            // and "03" only sets a fixed greeting, ignoring its value.
            if (acctResultInfo != null && acctResultInfo.size() > 0) {
                String imgUrl = "";
                for (AcctInfoVO aivo : acctResultInfo) {
                    if ("01".equals(aivo.getInfoType())) {
                        String mobile = aivo.getInfoValue();
                        // Keeps the first and last three characters around five asterisks, for
                        // example "12345678901" becomes "123*****901".
                        mobile = new StringBuilder(mobile.substring(0, 3)).append("*****").append(mobile.substring(mobile.length() - 3, mobile.length())).toString();
                        txtTellPhone.setText(mobile);
                    } else if ("02".equals(aivo.getInfoType())) {
                        imgUrl = aivo.getInfoValue();
                    } else if ("03".equals(aivo.getInfoType())) {
                        txtTellName.setText("您好");
                    }
                }
                // A non-empty path is appended to URLDOWNLOADIMAGE and the bitmap is rounded with
                // radius 2.0f. An empty path or a null bitmap falls back to R.drawable.head.
                if (!StringUtil.isEmpty(imgUrl)) {
                    Content content = new Content();
                    mImageLoader.downloadImage(content.URLDOWNLOADIMAGE
                                    + imgUrl, false,
                            new AsyncImageLoader.ImageCallback() {
                                @Override
                                public void onImageLoaded(Bitmap bitmap,
                                                          String imageUrl) {
                                    if (bitmap != null) {
                                        imgMineIcon
                                                .setImageBitmap(DecorationImageUtil
                                                        .toRoundCorner(bitmap, 2.0f));
                                    } else {
                                        imgMineIcon.setImageResource(R.drawable.head);
                                    }
                                }
                            });
                } else {
                    imgMineIcon.setImageResource(R.drawable.head);
                }
            }

        }
    }

    /**
     * Only the logout button is handled here; the menu rows carry their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LinLoginOut:
                showAlerDialog("温馨提示", "是否退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Clears the in-memory session first, so the next onResume sees no
                                // user and embeds the login screen.
                                dialog.dismiss();
                                xxApplication.setUserResultInfo(null);
                                xxApplication.setAcctInfoListVO(null);
                                xxApplication.setAccountWalletListVO(null);
                                xxApplication.setPhoneNumber("");
                                Content content = new Content();
                                // The logout request is sent without waiting, and both its success
                                // and failure results are ignored.
                                service.getWebService(content.URLLOGINOUT, "",
                                        new LSHttpListener() {
                                            @Override
                                            public void onSuccess(
                                                    int statusCode, String content) {
                                            }

                                            @Override
                                            public void onFailure(
                                                    int statusCode,
                                                    String content,
                                                    Throwable error) {
                                            }
                                        });
                                // Blanks the stored tokens and the saved file value, so a restart
                                // does not restore the session.
                                SharedPreferencesUtils.getInstent(MineAct.this)
                                        .setSP("tempToken", "");
                                SharedPreferencesUtils.getInstent(MineAct.this)
                                        .setSP("tempRefToken", "");
                                SharedPreferencesUtils.getInstent(MineAct.this)
                                        .setSave4File("");
                                // Posts an event asking listeners to switch to tab 0.
                                EventBus.getDefault().post(new EventManager.setTab(0));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Clears the container, starts the activity under the given key through the local activity
     * manager and hosts its window inside this screen.
     */
    private void launchActivity(String key, Class<?> activity) {
        linViewGroup.removeAllViews();
        Intent intent = new Intent(this, activity);
        // 指定启动模式
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 将一个activity 通过 ActivityGroup
        // 的startActivity来启动后所得到的window对象转化为View
        Window window = getLocalActivityManager().startActivity(key, intent);
        // The started activity's decor view becomes a child of linViewGroup, which is what the
        // child count in onResume checks.
        View view = window.getDecorView();
        linViewGroup.addView(view);
    }

    /**
     * Acts only on the update action. The refresh is posted to the UI thread because it touches
     * views.
     */
    public class ReceiveBroadMine extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if ("com.ls.bs.xx.updateorder".equals(intent.getAction())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            linViewGroup.removeAllViews();
                            initMineData();
                        }
                    });

                }
            }
        }
    }
}
