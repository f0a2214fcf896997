/*
 * Lets the user add, change and delete the plates in a list of private cars, using a bottom popup
 * and a confirm dialog, and sends each change to the car-maintenance endpoint. The home button
 * opens the popup in add mode. A tap on a row opens it in modify mode with that row's plate, and a
 * long press asks before deleting. All three paths end in submit(flag, plate, id), whose network
 * callbacks post to handler so results reach the UI thread: a success toasts the message and
 * re-queries user info, and a failure shows an alert.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.adapter.CarAdapter;
import com.selmenix.android_new_energy_car.domain.CarInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCarActivity extends BaseFinalActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ListView msgListv;
    private CarAdapter adapter;
    private PopupWindow popupWindow;
    private Button addBtn;
    private Button modifyBtn;
    private EditText carNOEdit;
    /**
     * Backing list handed to CarAdapter in initData; checkCarNo scans it for duplicate plates.
     */
    private List<CarInfo> list;
    /**
     * Row chosen by the last item tap; the modify button reads its custCarId, so it must be set
     * before that button is pressed.
     */
    private CarInfo modifyCarInfo;
    private View noCarView;

    @Override
    public void onBeforeInit(Bundle arg0) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_my_car);

    }

    @Override
    public void initComponent(Bundle arg0) {
        msgListv = (ListView) findViewById(R.id.my_car_msg_listv);
        noCarView = findViewById(R.id.no_car);
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        setTitle("\u6211\u7684\u79c1\u5bb6\u8f66");
        getHomeBtn().setText("");
        getHomeBtn().setVisibility(View.VISIBLE);
        getHomeBtn().setBackgroundDrawable(getResources().getDrawable(R.drawable.user_btn_ridt_nor));
        list = new ArrayList<CarInfo>();
        adapter = new CarAdapter(MyCarActivity.this, list);
        msgListv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        getHomeBtn().setOnClickListener(this);
        msgListv.setOnItemClickListener(this);
        msgListv.setOnItemLongClickListener(this);
    }

    @Override
    public void onAfterInit() {
        freshUI();
    }

    @Override
    public void query() {

    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.basefinal_home_btn) {

            // Type 0 shows only the add button.
            openPopupWindow(0);
        } else if (id == R.id.pupwindow_car_add_btn) {
            if (checkCarNo()) {
                // Flag "1" with an empty custCarId marks an add; the popup closes only when the
                // plate passed checkCarNo, so an invalid plate keeps it open for correction.
                submit("1", carNOEdit.getText().toString(), "");
                popupWindow.dismiss();
            }
        } else if (id == R.id.pupwindow_car_modify_btn) {
            if (checkCarNo()) {

                // Flag "2" updates the tapped car, using the id stored by onItemClick.
                submit("2", carNOEdit.getText().toString(), modifyCarInfo.getCustCarId());
                popupWindow.dismiss();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void openPopupWindow(int type) {

        // The popup and its views are built once and reused, and later calls only show it again,
        // so carNOEdit, addBtn and modifyBtn stay null until the first call.
        if (popupWindow == null) {
            View popupLayout = getLayoutInflater().inflate(R.layout.popupwindow_my_car, null);
            carNOEdit = (EditText) popupLayout.findViewById(R.id.pupwindow_car_car_no_edit);
            addBtn = (Button) popupLayout.findViewById(R.id.pupwindow_car_add_btn);
            modifyBtn = (Button) popupLayout.findViewById(R.id.pupwindow_car_modify_btn);

            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.showAtLocation((View) findViewById(R.id.my_car_lilayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);

            // A touch that reaches the popup's root layout, not handled by a child view, closes
            // it.
            popupLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return true;
                }
            });

            addBtn.setOnClickListener(this);
            modifyBtn.setOnClickListener(this);
        } else {
            popupWindow.showAtLocation((View) findViewById(R.id.my_car_lilayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
        }
        // Only one of the two buttons is visible, and that decides whether onClick submits an add
        // or a modify.
        if (type == 0) {
            addBtn.setVisibility(View.VISIBLE);
            modifyBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.GONE);
            modifyBtn.setVisibility(View.VISIBLE);
        }
        // Clearing here means callers that prefill the plate must do so after this call, as
        // onItemClick does.
        carNOEdit.setText("");
        // Only the display is upper-cased; the typed text is upper-cased again by checkCarNo and
        // submit.
        carNOEdit.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
        // Order matters: openPopupWindow clears the field, so the plate is set afterwards.
        openPopupWindow(1);
        carNOEdit.setText(carInfo.getLicenseNo());
        modifyCarInfo = carInfo;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);
        showAlerDialog("\u63d0\u793a", "\u662f\u5426\u786e\u5b9a\u5220\u9664\u8be5\u79c1\u5bb6\u8f66\uff1f",
                new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                // Flag "0" deletes, sending the row's own plate and id without going through
                // checkCarNo.
                submit("0", carInfo.getLicenseNo(), carInfo.getCustCarId());
            }

        }, new PromptDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
            }
        });
        return true;
    }

    /**
     * Sends one add, modify or delete request, with flag passed as maintFlag and the plate
     * upper-cased before sending, e.g. "ab12345" goes out as "AB12345".
     */
    public void submit(final String flag, final String carNO, final String custCarId) {

        CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(MyCarActivity.this) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                // 参数
                Map<String, Object> parame = new HashMap<String, Object>();
                // The mobile number is added only when account info is loaded; otherwise the
                // request carries no mobile.
                if (MyCarActivity.this.xxApplication.getAcctInfoListVO() != null) {
                    parame.put("mobile", MyCarActivity.this.xxApplication.getPhoneNumber());
                }

                String newCarNo = carNO.toUpperCase();
                parame.put("licenseNo", newCarNo);
                parame.put("maintFlag", flag);
                parame.put("custCarId", custCarId);
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCUSTCAR, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ResultInfo data) {
                // A null response posts nothing, so no dialog or toast appears.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public ResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (ResultInfo) GsonUtils.getMutileBean(json, new TypeToken<ResultInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000:
                    freshUI();
                    break;
                case 0:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;

                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("\u63d0\u793a", message, null);
                    break;

            }

        }
    };

    private void refreshUI(ResultInfo resultInfo) {
        Utils.showToast(resultInfo.getReturnMsg());

        if (xxApplication.getAcctInfoListVO() != null) {
            // Re-queries the user's info through this same handler when account info exists.
            PublicService.queryUserInfo(this, handler, xxApplication.getPhoneNumber());
        }

    }

    private boolean checkCarNo() {

        String carNo = carNOEdit.getText().toString();
        carNo = carNo.toUpperCase();

        Log.e("Long", "aaaa" + carNo);
        // A plate is accepted only at exactly 7 characters after upper-casing, e.g. "abc1234"
        // passes as "ABC1234" unless a listed car already has that exact plate, while 6 or 8
        // characters show the wrong-length toast.
        if (carNo.length() == 7) {

            for (int i = 0; i < list.size(); i++) {
                String licenseNo = list.get(i).getLicenseNo();
                // The match is case-sensitive against the stored plate as it is.
                if (licenseNo != null && licenseNo.equals(carNo)) {
                    Toast.makeText(this, "\u5df2\u5b58\u5728\u7684\u8f66\u724c\u53f7", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            return true;
        } else {
            Toast.makeText(this, "\u8f66\u724c\u4f4d\u6570\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

}
