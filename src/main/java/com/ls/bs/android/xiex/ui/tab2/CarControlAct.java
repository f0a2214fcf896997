/*
 * Shows the control screen for one rental order, named by the "ext_id" extra, and sends car
 * control commands to a web service. initView scales the control images to the screen width and
 * routes every press through one touch listener, which dims a control on press and runs its action
 * on release or cancel. initData starts a Baidu location client, whose listener stores a fix in
 * XXApplication.location, and then calls query(). A successful query() reply fills
 * orderDetailResultVO, and the control requests read the license number from it and add the stored
 * position when one exists. onDestroy stops the location client.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.widget.SelectNaviPoWin;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.BitmapUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.car.CarOrderInfoVO;
import com.ls.bs.android.xiex.vo.car.RequestReturnCarVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆控制详情
 */
public class CarControlAct extends BaseAct implements OnClickListener {

    private ImageView imgRightIcon;
    private Vibrator mVibrator01;
    private ImageView imgCarContorlRight;
    private ImageView imgCarContorlLeft;
    private ImageView imgCarContorlTopCenter;
    private ImageView imgCarContorlBottomCenter;
    private ImageView imgCarView;
    private ImageView imvBottom;
    private LinearLayout linrightLeft;
    private AudioManager mAudioMgr;
    private Button btnCarHelp;
    /**
     * Order number taken from the "ext_id" extra. It is sent both in the order query and in every
     * control request.
     */
    private String appNo;
    private Button btnCarLat;
    /**
     * Stays null until query() gets a successful reply. The navigation button does nothing while
     * it is null, and loadUseingCar reads the license number from it.
     */
    private CarOrderInfoVO orderDetailResultVO;

    /**
     * Builds the screen, reads the order number and sizes every control image from one scale
     * factor. Touch handling is also wired here.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.act_car_control);
        initTitleBar(getString(R.string.title_car_control), "", null);
        // Read before any request is made, because query(), which runs later from initData, builds
        // its body from appNo.
        appNo = getIntent().getStringExtra("ext_id");

        imgRightIcon = (ImageView) findViewById(R.id.imgRightIcon);
        imgRightIcon.setImageResource(R.drawable.ic_phone_white);
        imgRightIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the dialer with the service number from the application's system codes.
                // The call itself is left to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + xxApplication.getSysCodes().get("serviceTel")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // 获取系统震动服务
        mVibrator01 = (Vibrator) getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Screen width in pixels. The bottom strip is stretched to this width, and every other
        // control is scaled by the same factor.
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        imvBottom = (ImageView) findViewById(R.id.imvBottom);
        imgCarContorlRight = (ImageView) findViewById(R.id.imgCarContorlRight);
        imgCarContorlLeft = (ImageView) findViewById(R.id.imgCarContorlLeft);
        imgCarContorlTopCenter = (ImageView) findViewById(R.id.imgCarContorlTopCenter);
        imgCarContorlBottomCenter = (ImageView) findViewById(R.id.imgCarContorlBottomCenter);
        imgCarView = (ImageView) findViewById(R.id.imvIcarView);
        linrightLeft = (LinearLayout) findViewById(R.id.linrightLeft);
        btnCarHelp = (Button) findViewById(R.id.btnCarHelp);
        btnCarLat = (Button) findViewById(R.id.btnCarLat);

        Bitmap contorlBottom = BitmapUtils.getImageFromAssetsFile(this,
                "bg_car_contorl_bottom.png");
        Bitmap zoomBottom = BitmapUtils.bitmapZoomByWidth(contorlBottom, width);
        imvBottom.setImageBitmap(zoomBottom);
        Bitmap right = BitmapUtils.getImageFromAssetsFile(this,
                "bg_carcontorl_right.png");

        // 缩放比例rightZoom:right图片宽高=zoomBottom:contorlBottom
        double zoomMark = (double) zoomBottom.getWidth()
                / contorlBottom.getWidth();

        // The factor is the scaled strip width divided by its asset width. For example, a
        // 720-pixel-wide asset on a 1080-pixel screen gives 1.5, so the right, left, top and
        // bottom controls all grow by 1.5 and keep their fit with the strip.
        Bitmap rightZoom = BitmapUtils.bitmapZoomByPercent(right, zoomMark);
        imgCarContorlRight.setImageBitmap(rightZoom);

        Bitmap left = BitmapUtils.getImageFromAssetsFile(this,
                "bg_carcontorl_left.png");
        imgCarContorlLeft.setImageBitmap(BitmapUtils.bitmapZoomByPercent(left,
                zoomMark));

        Bitmap topCenter = BitmapUtils.getImageFromAssetsFile(this,
                "bg_carcontorl_top.png");
        imgCarContorlTopCenter.setImageBitmap(BitmapUtils.bitmapZoomByPercent(
                topCenter, zoomMark));

        Bitmap bottomCenter = BitmapUtils.getImageFromAssetsFile(this,
                "bg_carcontorl_bottom.png");
        imgCarContorlBottomCenter.setImageBitmap(BitmapUtils
                .bitmapZoomByPercent(bottomCenter, zoomMark));

        // All six controls share one listener, which tells them apart by view id.
        imgCarContorlRight.setOnTouchListener(onTouchListener);
        imgCarContorlLeft.setOnTouchListener(onTouchListener);
        imgCarContorlTopCenter.setOnTouchListener(onTouchListener);
        imgCarContorlBottomCenter.setOnTouchListener(onTouchListener);
        btnCarHelp.setOnTouchListener(onTouchListener);
        btnCarLat.setOnTouchListener(onTouchListener);

        // The row that holds the left and right controls gets the scaled strip's height. Bottom
        // gravity then aligns both side images with the strip's lower edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linrightLeft
                .getLayoutParams();
        layoutParams.height = zoomBottom.getHeight();
        linrightLeft.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linParasm = (LinearLayout.LayoutParams) imgCarContorlRight.getLayoutParams();
        linParasm.gravity = Gravity.BOTTOM;
        imgCarContorlRight.setLayoutParams(linParasm);
        imgCarContorlLeft.setLayoutParams(linParasm);
    }

    /**
     * Gives press feedback and starts each control's action. Alpha drops to 100 while pressed and
     * returns to 255 on release.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.imgCarContorlRight:
                        imgCarContorlRight.getDrawable().setAlpha(100);
                        // Returning true on ACTION_DOWN claims the gesture, so the later UP or
                        // CANCEL event reaches this listener. Any other view id falls through to
                        // return false.
                        return true;
                    case R.id.imgCarContorlLeft:
                        imgCarContorlLeft.getDrawable().setAlpha(100);
                        return true;
                    case R.id.imgCarContorlTopCenter:
                        imgCarContorlTopCenter.getDrawable().setAlpha(100);
                        return true;
                    case R.id.imgCarContorlBottomCenter:
                        imgCarContorlBottomCenter.getDrawable().setAlpha(100);
                        return true;
                    case R.id.btnCarHelp:
                        btnCarHelp.getBackground().setAlpha(100);
                        return true;
                    case R.id.btnCarLat:
                        btnCarLat.getBackground().setAlpha(100);
                        return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // ACTION_CANCEL is handled like ACTION_UP here. A gesture cancelled by the system
                // therefore still restores the alpha and runs the control's action.
                switch (v.getId()) {
                    case R.id.imgCarContorlRight:
                        imgCarContorlRight.getDrawable().setAlpha(255);
                        showVibrator();
                        showNaviMenus();
                        break;
                    case R.id.imgCarContorlLeft:
                        imgCarContorlLeft.getDrawable().setAlpha(255);
                        showVibrator();
                        // The left control only vibrates and shows a toast that this car model
                        // doesn't support the horn. It sends no request.
                        toast("该车型不支持鸣笛");
                        break;
                    case R.id.imgCarContorlTopCenter:
                        imgCarContorlTopCenter.getDrawable().setAlpha(255);
                        showVibrator();
                        // The top control sends flag "02" and the bottom control sends "01".
                        // loadUseingCar picks its progress text from these values.
                        loadUseingCar("02");
                        break;
                    case R.id.imgCarContorlBottomCenter:
                        imgCarContorlBottomCenter.getDrawable().setAlpha(255);
                        showVibrator();
                        loadUseingCar("01");
                        break;
                    case R.id.btnCarHelp:
                        btnCarHelp.getBackground().setAlpha(255);
                        break;
                    case R.id.btnCarLat:
                        btnCarLat.getBackground().setAlpha(255);
                        // Navigation waits until query() has succeeded, but the target comes from
                        // the "rtlat" and "rtlon" extras, not from the order data.
                        if (orderDetailResultVO != null) {
                            gotoNavi(getIntent().getStringExtra("rtlat"), getIntent().getStringExtra("rtlon"), "");
                        }
                        break;
                }
            }
            // Reached after the UP or CANCEL branch and for any unmatched event or id, so those
            // events are not consumed.
            return false;
        }

    };


    /**
     * Opens the navigation popup anchored to the bottom control. This activity, which implements
     * OnClickListener, is passed to the popup.
     */
    private void showNaviMenus() {
        SelectNaviPoWin menuWindow = new SelectNaviPoWin(this, this);
        menuWindow.showAtLocation((View) findViewById(R.id.imgCarContorlBottomCenter),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Shows the open-car image and switches to the closed-car image 500 ms later. It is called
     * only after a control request succeeds.
     */
    public void updateViewCarDoor() {
        imgCarView.setBackgroundResource(R.drawable.ic_car_open);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgCarView.setBackgroundResource(R.drawable.ic_car_close);
            }
        }, 500);
    }

    /**
     * Sends one control command and reports the server's reply in a toast. Flags "01", "02" and
     * "03" each get their own progress text, and any other value shows the default progress.
     */
    private void loadUseingCar(final String ctrflag) {
        if ("01".equals(ctrflag)) {
            showProgress(getString(R.string.toast_car_openroom));
        } else if ("02".equals(ctrflag)) {
            showProgress(getString(R.string.toast_car_closeroom));
        } else if ("03".equals(ctrflag)) {
            showProgress(getString(R.string.toast_car_ding));
        } else {
            showProgress();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", xxApplication.getPhoneNumber());
            object.put("appNo", appNo);
            object.put("ctrlFlag", ctrflag);
            // Expects query() to have succeeded first, since the license number comes from
            // orderDetailResultVO.
            object.put("licenseNo", orderDetailResultVO.getLicenseNo());
            // The position fields are sent only once the location listener has stored a fix.
            if (XXApplication.location != null) {
                object.put("positionLon", XXApplication.location.getLongitude());
                object.put("positionLat", XXApplication.location.getLatitude());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.getWebService(new Content().URLTAKECAR, object.toString(),
                new LSHttpListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        closeProgress();
                        BaseVO basevo = new BaseVO();
                        try {
                            BaseVO.initReturnHead(basevo, new JSONObject(content));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The server's message is shown whether or not the command succeeded. Only
                        // a success also plays the door image change.
                        if (basevo.isSuccess()) {
                            toast(basevo.rtnMsg);
                            updateViewCarDoor();
                        } else {
                            toast(basevo.rtnMsg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        closeProgress();
                        // Short error bodies are shown as they are, and anything empty or 30
                        // characters or longer becomes the generic error text. For example,
                        // "timeout" (7 characters) is shown directly.
                        if (!StringUtil.isEmpty(content) && content.length() < 30) {
                            toast(content);
                        } else {
                            toast(getString(R.string.txt_404_error));
                        }
                    }
                });

    }

    /**
     * Asks the server to start returning the car, sending only the phone number. It runs from
     * onClick, not from the touch listener.
     */
    private void loadReBackCar() {
        showProgress(getString(R.string.toast_car_back));
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", xxApplication.getPhoneNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.getWebService(new Content().URLREQUESTRETURNCAR, object.toString(), new LSHttpListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                RequestReturnCarVO requestReturnVO = RequestReturnCarVO.putJson(content);
                closeProgress();
                // On success, the application's history is cleared and the order detail screen
                // opens for the same "ext_id". This activity then finishes, so the user can't go
                // back to these controls.
                if (requestReturnVO.isSuccess()) {
                    xxApplication.clearHistory();
                    Navigation.gotoCarOrderDetailAct(CarControlAct.this, getIntent().getStringExtra("ext_id"));
                    finish();
                } else {
                    toast(requestReturnVO.rtnMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgress();
                toast(content);

            }
        });
    }

    /**
     * Location starts before the order query, so a fix may already be stored by the time the user
     * presses a control.
     */
    @Override
    protected void initData() {
        super.initData();
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 9000 ms, in bd09ll coordinates, with GPS enabled.
        option.setScanSpan(9000);// 定时定位
        mLocClient.setLocOption(option);
        mLocClient.start();
        query();
    }

    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Gate that lets the listener store at most one fix per 10-second window.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Stops location updates before the activity is torn down, so the client doesn't keep calling
     * the listener.
     */
    @Override
    protected void onDestroy() {
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * Receives location fixes and copies some of them into the application-wide
     * XXApplication.location that control requests read.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            @SuppressWarnings("unused")
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // A fix is stored only while the gate is open, and storing it closes the gate for 10
            // s. With fixes about 9 s apart, a fix at 0 s is stored, the one at 9 s is skipped and
            // the one at 18 s is stored, so roughly every other fix is kept.
            if (isFirstLoc) {
                isFirstLoc = false;
                XXApplication.location = location;
                // Reopens the gate 10000 ms later. The Handler is created on the thread that
                // delivers the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstLoc = true;
                    }
                }, 10000);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Fetches the order details for appNo. On success it stores them and replaces the screen title
     * with the car's license number.
     */
    public void query() {
        showProgress();
        service.getWebService(new Content().URLQRYRENTORDERDET, OrderDetailResultInfo.getJson(appNo), new LSHttpListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                closeProgress();
                CarOrderInfoVO orderDetailResultInfo = CarOrderInfoVO.putJson(content);
                // A failed reply leaves orderDetailResultVO as it was, so the controls that need
                // it stay unusable until a later query succeeds.
                if (orderDetailResultInfo.isSuccess()) {
                    orderDetailResultVO = orderDetailResultInfo;
                    initTitleBar(orderDetailResultVO.getLicenseNo(), "", null);
                } else {
                    toast(orderDetailResultInfo.rtnMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgress();
                toast(content);
            }
        });
    }


    /**
     * Short 100 ms buzz given on release of any of the four car controls.
     */
    private void showVibrator() {
        mVibrator01.vibrate(100);
    }

    /**
     * Builds the launch intent. ext_id carries the order number, and rtlat and rtlon carry the
     * navigation target used by the btnCarLat button.
     */
    public static Intent createIntent(Context context, String appNo, String rtlat, String rtlon) {
        Intent intresult = new Intent(context, CarControlAct.class);
        intresult.putExtra("ext_id", appNo);
        intresult.putExtra("rtlat", rtlat);
        intresult.putExtra("rtlon", rtlon);
        return intresult;
    }

    /**
     * Handles clicks passed to this activity's OnClickListener. The first id opens location
     * selection with the license number, which requires orderDetailResultVO to be set, and the
     * second starts the return request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncarcontorl1:
                Navigation.gotoSelectRenlLocatAct(CarControlAct.this, orderDetailResultVO.getLicenseNo());
                break;
            case R.id.btncarcontorl2:
                loadReBackCar();
                break;
        }

    }


}
