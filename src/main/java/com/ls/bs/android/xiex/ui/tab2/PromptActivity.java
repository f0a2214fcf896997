/*
 * Shows one prompt screen about the user's order state, choosing its title, picture, text and
 * button behaviour from an integer "type" extra. initView reads that extra and looks up the views,
 * and initData then branches on it, so initData depends on initView having run first. Most cases
 * fill the default layout through operation. Three cases switch to the new_rl layout with a
 * clickable icon, and some cases add a confirm button that closes the prompt and may open
 * CarOrderDetailAct with the "ext_id" extra or open MipcaActivityCapture.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.two.capture.ui.MipcaActivityCapture;

public class PromptActivity extends BaseAct {

	/**
	 * 我要充电
	 */
	public static final int typeCharge = 1;
	/**
	 * 我要租车
	 */
	public static final int typeCarRental = 2;
	/**
	 * 我要还车
	 */
	public static final int typeBackCar = 3;
	// 还有未完成的订单
	public static final int typeNotCompleteOrder = 4;
	// 还有为付款订单
	public static final int typeNotPaidOrder = 5;
	// 暂无订单
	public static final int typeNoOrder = 6;
	//无租车订单
	public static final int typeNoCarOrders=7;
	//无充电订单
	public static final int typeNoChargeOrders=8;
	//暂无订单租车
	public static final int typeNoOrder_UseCar=9;
	//做无订单还车
	public static final int typeNoOrder_BackCar=10;
	//未支付订单租车
	public static final int typeNotPaidOrder_RentCar=11;
	//未支付订单充电
	public static final int typeNotPaidOrder_Charge=12;
	
	/**
	 * Holds the launching intent's "type" extra, or 0 when it is absent; 0 matches no case, so
	 * initData changes nothing.
	 */
	private int type=0;// 类型
	
	private RelativeLayout old_rl,new_rl;
	private ImageView imageView = null,imageView2=null,icon;// 图片
	private TextView prompt = null;// 文案
	private Button qd = null;// 确定

	// 设置内容
	private void operation(String title, int imgRes, String promptString) {
		this.setTitle(title);
		imageView.setImageResource(imgRes);
		prompt.setText("" + promptString);
	}

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_prompt);
		// Must be read before initData runs, since its switch uses this value.
		type = getIntent().getIntExtra("type", 0);
		
		initTitleBar("订单提示","",null);

		imageView = (ImageView) findViewById(R.id.image);
		imageView2 = (ImageView) findViewById(R.id.image2);
		prompt = (TextView) findViewById(R.id.prompt);
		qd = (Button) findViewById(R.id.qd);
		old_rl = (RelativeLayout) this.findViewById(R.id.old);
		new_rl = (RelativeLayout) this.findViewById(R.id.new_rl);
		icon = (ImageView) this.findViewById(R.id.icon_ts);
	}

	@Override
	public void initData() {
		// For example, type 4 shows the unfinished-order text and image and reveals the button.
		// Type 12 shows the same text and image, but its button only closes the screen.
		switch (type) {
		case typeCharge:
			operation("正在充电", R.drawable.charge_img_progress_nor, "没有车辆正在充电");
			break;
		case typeCarRental:
			operation("我要用车", R.drawable.user_img_order_nor, "亲，租车之后才可以有车用哦");
			break;
		case typeBackCar:
			operation("我要还车", R.drawable.user_img_order_nor, "亲，您的租车订单还未到还车流程");
			break;
		case typeNotCompleteOrder:
			operation("订单提示", R.drawable.order_img_noorder_nor, "亲，您还有未完成的订单，请优先处理");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The detail screen opens only when the intent carried an "ext_id" string; in
					// both cases this prompt then closes.
					if(PromptActivity.this.getIntent().getStringExtra("ext_id")!=null){
						Intent intent=new Intent();
						intent.putExtra("ext_id", PromptActivity.this.getIntent().getStringExtra("ext_id"));
						intent.setClass(PromptActivity.this,CarOrderDetailAct.class);
						startActivity(intent);
					}
						finish();
				}
			});
			break;
		case typeNotPaidOrder:
			operation("订单提示", R.drawable.order_img_noorder_nor, "亲，您有未支付的订单");
			break;
		case typeNoOrder:
			operation("订单提示", R.drawable.user_img_order_nor, "亲，租车之后才可以有车用哦");
			break;
		case typeNoCarOrders:
			operation("订单提示", R.drawable.user_img_order_nor, "亲，你的订单未到还车状态，请确认哦");
			break;
		case typeNoChargeOrders:
			// Hides the default layout, shows new_rl, and gives the icon its own picture. Tapping
			// the icon leaves this prompt and opens the capture screen.
			this.setTitle("我要充电");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.wycd);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish() only schedules closing, so the startActivity call below still runs.
					finish();
					Intent intent=new Intent();
					intent.setClass(PromptActivity.this, MipcaActivityCapture.class);
					startActivity(intent);
				}
			});
			break;
		case typeNoOrder_UseCar:
			this.setTitle("我要用车");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			// Here the icon keeps whatever image the layout gives it, and tapping it just closes
			// the prompt.
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			break;
		case typeNoOrder_BackCar:
			this.setTitle("我要还车");
			old_rl.setVisibility(View.GONE);
			new_rl.setVisibility(View.VISIBLE);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		// Does not call operation, so no Activity title is set. The image visibility is forced
		// explicitly, with imageView shown and imageView2 hidden, and the button label is set in
		// code.
		case typeNotPaidOrder_RentCar:
			
			imageView.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.order_img_noorder_nor);
			prompt.setText("亲，您有未支付的订单");
			qd.setText("确定");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					// The extra is copied without the null check used for type 4, and the detail
					// screen opens either way.
					intent.putExtra("ext_id", PromptActivity.this.getIntent().getStringExtra("ext_id"));
					intent.setClass(PromptActivity.this, CarOrderDetailAct.class);
					startActivity(intent);
					finish();
				}
			});
			break;
		case typeNotPaidOrder_Charge:
			operation("订单提示", R.drawable.order_img_noorder_nor, "亲，您还有未完成的订单，请优先处理");
			qd.setVisibility(View.VISIBLE);
			qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		// Any other value leaves every view as the layout inflated it.
		default:
			break;
		}
	}

}
