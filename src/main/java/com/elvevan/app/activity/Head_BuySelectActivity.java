/*
 * Loads the purchasable services on a background thread and fills the list with a
 * BuySelectAdapter. The adapter's buy callback hands the tapped item's id to toBuy, which asks the
 * server to create the order. Only ret_code "0" moves on to Head_PayMethodActivity, passing
 * INTENT_TO_BUYSERVLIST; a null response or any other code shows a toast and stays. Back is
 * debounced with the base class's lastClickTime and returns after jumpTime ms.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.BuySelectAdapter;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;

import java.util.Calendar;

/**
 * 购买服务：服务列表（BuySelectAdapter），点某项的购买键先向服务器下单（订单未支付），再选择支付方式
 */
public class Head_BuySelectActivity extends BaseActivity {
	/**
	 * Delay before returning. No exit animation is started here, so it only holds the page before
	 * it goes.
	 */
	private static final int jumpTime = 450;
	ListView head_buyselect_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_buyselect);
		myApplication.addHeadApplyActiv(this);
		head_buyselect_listview = (ListView) findViewById(R.id.head_buyselect_listview);
		findViewById(R.id.head_buyselect_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		getBuySelectOBJ();
	}

	private void back() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			AppUtil.postDelayedResultBack(handler, this, jumpTime);
		}
	}

	public void getBuySelectOBJ() {
		// Each load builds its own Handler on the main thread, so the list is set on the UI
		// thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Null means the request or parsing failed; the list keeps whatever it had.
				if (msg.obj == null) {
					MyApplication.showToast(Head_BuySelectActivity.this, getString(R.string.error));
					return;
				}
				BuySelectSObj buySelectSObj = (BuySelectSObj) msg.obj;
				if (!buySelectSObj.getRet_code().equals("0")) {
					MyApplication.showToast(Head_BuySelectActivity.this, buySelectSObj.getMsg());
					return;
				}
				// A new adapter on each load; its callback runs toBuy with the tapped service id.
				BuySelectAdapter adapter = new BuySelectAdapter(Head_BuySelectActivity.this, buySelectSObj);
				adapter.setRunBuy(new BuySelectAdapter.ToRunBuyInfo() {
					@Override
					public void toRunBuyInfo(String id) {
						toBuy(id);
					}
				});
				head_buyselect_listview.setAdapter(adapter);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// obtainMessage(0, result) carries the parsed result, possibly null, in obj.
				// Unlike other pages, failure is read from obj rather than from what.
				handler.sendMessage(handler.obtainMessage(0, JsonUtil.getBuySelectOBJ()));
			}
		}).start();
	}

	// 下单成功后去选择支付方式
	public void toBuy(final String id) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The cast on a null obj yields null, which the first branch handles.
				BaseObj baseObj = (BaseObj) msg.obj;
				if (baseObj == null) {
					MyApplication.showToast(Head_BuySelectActivity.this, getString(R.string.error));
				} else if (!baseObj.getRet_code().equals("0")) {
					MyApplication.showToast(Head_BuySelectActivity.this, baseObj.getMsg());
				} else {
					// The handler itself posts the intent, with zero delay, passing
					// INTENT_TO_BUYSERVLIST along with the target page.
					AppUtil.postDelayedIntent(this, Head_BuySelectActivity.this, Head_PayMethodActivity.class, 0,
							EntityUtil.INTENT_TO_BUYSERVLIST);
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The order is created here, before any payment method is chosen.
				handler.sendMessage(handler.obtainMessage(0, JsonUtil.getBuyOrderObj(id)));
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumed so the default finish never runs; back() applies the debounce.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
