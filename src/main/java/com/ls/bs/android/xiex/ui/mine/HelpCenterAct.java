/*
 * Shows a help-center menu of four titled rows taken from a string array. initView builds the list
 * view and an adapter over arrList, and initData then fills arrList and attaches the adapter. Two
 * rows start a query by info type, which sends the type to the server and, on a successful reply,
 * opens the returned content URL in a web page screen with its title.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.NewOpenInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心
 */
public class HelpCenterAct extends BaseAct {

	private ListAdapter<MineMenuVO> mMineAdapter;// 菜单数据适配器

	private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();// 帮助中心菜单数据
	private ListView lsvHelpCenterMenu;// 帮助中心菜单列表

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_help_center);
		lsvHelpCenterMenu = (ListView) findViewById(R.id.lsvHelpCenterMenu);
		initTitleBar(getString(R.string.title_help_center), null, null);

		// Each row is built from its MineMenuVO: only the title shows, the icon, right-hand text
		// and menu line are hidden, and a click on the row goes straight to the entry's own
		// listener.
		mMineAdapter = new ListAdapter<MineMenuVO>(arrList, new AdapterGetView<MineMenuVO>() {

			@Override
			public View createView(MineMenuVO entry, View convertView, int position) {
				View view = LayoutInflater.from(HelpCenterAct.this).inflate(R.layout.adapter_mine_menu, null);
				TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
				ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
				View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
				View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
				TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);

				txtTitle.setText(entry.getTitle());
				imvIcon.setVisibility(View.GONE);
				txtAdapterMenuRight.setVisibility(View.GONE);
				view.setOnClickListener(entry.getListener());

				viewAdapterMenuLine.setVisibility(View.GONE);
				return view;
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// The array must hold at least four titles; with fewer, title[3] throws
		// ArrayIndexOutOfBoundsException before the adapter is attached.
		String[] title = getResources().getStringArray(R.array.mine_help_center);
		arrList.add(new MineMenuVO(title[0], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row one asks for info type "0201" and row three for "0202"; the codes are sent
				// to the server as they stand.
				getNewQry("0201");
			}
		}));
		arrList.add(new MineMenuVO(title[1], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}));
		arrList.add(new MineMenuVO(title[2], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNewQry("0202");
			}
		}));
		arrList.add(new MineMenuVO(title[3], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		lsvHelpCenterMenu.setAdapter(mMineAdapter);
	}

	/**
	 * A progress dialog is shown before the request and closed in both callbacks, so every reply
	 * path ends with it dismissed.
	 */
	private void getNewQry(String infoType) {
		showProgress();
		JSONObject jsonWeb = new JSONObject();
		try {
			jsonWeb.put("infoType", infoType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(new Content().URLQRYNEWOPENINFO, jsonWeb.toString(), new LSHttpListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				// The reply is parsed into NewOpenInfo; on success its title and content URL go to
				// the web page screen, otherwise the server's return message is toasted.
				NewOpenInfo newInfo = NewOpenInfo.putJson(content);
				if (newInfo.isSuccess()) {
					Navigation.gotoUrlAct(HelpCenterAct.this, newInfo.getTitle(), newInfo.getContentUrl());
				} else {
					toast(newInfo.rtnMsg);
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A network failure only closes the dialog and shows the user nothing.
				closeProgress();
			}
		});
	}

	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, HelpCenterAct.class);
		return intresult;
	}

}
