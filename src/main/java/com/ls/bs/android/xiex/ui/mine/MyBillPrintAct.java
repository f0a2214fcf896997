/*
 * Two-row menu for bill printing. initData reads the row titles from the mine_bill_print string
 * array into arrList, which the adapter already wraps, and then attaches the adapter to the list.
 * Each row is inflated with its icon, right-hand text and margin line hidden. Tapping the first
 * row opens the bill print list; any other row opens the print history list. The title bar's
 * right-side listener does nothing.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.vo.MineMenuVO;

import java.util.ArrayList;
import java.util.List;

public class MyBillPrintAct extends BaseAct {

	private ListView lsvBillPrintMenu;
	private ListAdapter<MineMenuVO> mMineAdapter;
	private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_mybill_print);

		lsvBillPrintMenu = (ListView) findViewById(R.id.lsvBillPrintMenu);

		initTitleBar(getString(R.string.title_billprint), "",
				new View.OnClickListener() {
					public void onClick(View v) {
					}
				});

		/* 常规信息列表 */
		mMineAdapter = new ListAdapter<MineMenuVO>(arrList,
				new AdapterGetView<MineMenuVO>() {
					@Override
					public View createView(final MineMenuVO entry,
							View convertView, final int position) {
						// A new row is inflated on every call; convertView is not reused.
						View view = LayoutInflater.from(MyBillPrintAct.this)
								.inflate(R.layout.adapter_list_menu, null);

						TextView txtTitle = (TextView) view
								.findViewById(R.id.txtMineMenuTitle);
						ImageView imvIcon = (ImageView) view
								.findViewById(R.id.imvMenuIcon);
						View viewAdapterMenuLine = (View) view
								.findViewById(R.id.viewAdapterMenuLine);
						View viewAdapterMarLine = (View) view
								.findViewById(R.id.viewAdapterMarLine);
						TextView txtAdapterMenuRight = (TextView) view
								.findViewById(R.id.txtAdapterMenuRight);

						txtTitle.setText(entry.getTitle());
						imvIcon.setVisibility(View.GONE);
						txtAdapterMenuRight.setVisibility(View.GONE);
						// The next setOnClickListener replaces this one, so the listener stored in
						// MineMenuVO never runs. Clicks are routed by position alone.
						view.setOnClickListener(entry.getListener());
						viewAdapterMarLine.setVisibility(View.GONE);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (position == 0) {
									Navigation
											.gotoMyBillPrintListAct(MyBillPrintAct.this);
								} else
									Navigation
											.gotoMyBillPrintHistoryListAct(MyBillPrintAct.this);
							}
						});
						return view;
					}
				});
	}

	@Override
	protected void initData() {
		super.initData();
		// The array must hold at least two titles; with fewer, title[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] title = getResources().getStringArray(R.array.mine_bill_print);
		// The 0 and the empty listeners passed here have no effect on the rows, because the icon
		// is hidden and the row listener is replaced.
		arrList.add(new MineMenuVO(title[0], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		arrList.add(new MineMenuVO(title[1], 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}));
		lsvBillPrintMenu.setAdapter(mMineAdapter);
	}

	/**
	 * 启动另一个Activity的intent
	 * 
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, MyBillPrintAct.class);
		return intresult;
	}

}
