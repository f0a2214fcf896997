/*
 * Lets the user choose the server base URL: two buttons apply preset addresses, a text field
 * allows a custom one, and cancel closes the screen. Every choice sets the static URL in
 * ServiceConfig and also stores it under the "servletUrl" key, so it survives restarts. Only the
 * manual save also clears the session held on xxApplication. On start, showData loads the stored
 * config and shows the current URL in the field.
 */
package com.selmenix.zksdlsaicar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.ServiceConfig;

/**
 * 服务器ip设置
 */
public class NetActivity extends BaseAct implements View.OnClickListener {
    private EditText edtServletUrl, edtNamespace;
    private String servletUrl;
    private Button btnSaveNet;
    private Button btnCancelNet, btnClearNet, btnReal, btnTest;
    /**
     * Preset URLs applied by the real and test buttons, respectively.
     */
    private String realUrl = "http://203.0.113.1/lsmon-server/rest/";
    private String textUrl = "http://203.0.113.2/lsmon-server/rest/";


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_net);
        initTitleBar("开发环境配置", "", null);
        edtServletUrl = (EditText) findViewById(R.id.servletUrl);
        edtNamespace = (EditText) findViewById(R.id.namespace);

        btnSaveNet = (Button) findViewById(R.id.btn_save_net);
        btnCancelNet = (Button) findViewById(R.id.btn_cancel_net);
        btnClearNet = (Button) findViewById(R.id.btn_clear_net);
        btnReal = (Button) findViewById(R.id.real);
        btnTest = (Button) findViewById(R.id.test);

        btnSaveNet.setOnClickListener(this);
        btnCancelNet.setOnClickListener(this);
        btnClearNet.setOnClickListener(this);
        btnReal.setOnClickListener(this);
        btnTest.setOnClickListener(this);

        // The clear button is hidden. showData runs last, once the field it fills has been looked
        // up.
        btnClearNet.setVisibility(View.GONE);
        showData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The preset buttons change the in-memory URL, the stored property and the field text,
            // but leave the signed-in session untouched.
            case R.id.real:
                ServiceConfig.setServletUrl(realUrl);
                ServiceConfig.getInstant().saveProperty(NetActivity.this, "servletUrl", realUrl);
                edtServletUrl.setText(realUrl);
                break;
            case R.id.test:
                ServiceConfig.setServletUrl(textUrl);
                ServiceConfig.getInstant().saveProperty(NetActivity.this, "servletUrl", textUrl);
                edtServletUrl.setText(textUrl);
                break;
            case R.id.btn_save_net:
                // The trimmed field text is applied and stored as typed. The session fields are
                // then cleared, so MineAct embeds its login screen on its next resume.
                servletUrl = edtServletUrl.getText().toString().trim();
                ServiceConfig.setServletUrl(servletUrl);
                ServiceConfig.getInstant().saveProperty(NetActivity.this, "servletUrl", servletUrl);
                xxApplication.setUserResultInfo(null);
                xxApplication.setAcctInfoListVO(null);
                xxApplication.setAccountWalletListVO(null);
                xxApplication.setPhoneNumber("");
                toast("设置成功");
                break;
            case R.id.btn_cancel_net:
                finish();
                break;
        }
    }

    /**
     * Loads the stored config before reading the URL, so the field shows the saved value rather
     * than the current default.
     */
    public void showData() {
        ServiceConfig.getInstant().initData(this);
        edtServletUrl.setText(ServiceConfig.getServletUrl());
    }

    public void clear() {
        edtNamespace.setText("");
        edtServletUrl.setText("");
    }

    /**
     * Builds an explicit intent that callers use to open this screen.
     */
    public static Intent createIntent(Context context) {
        Intent intresult = new Intent(context, NetActivity.class);
        return intresult;
    }
}
