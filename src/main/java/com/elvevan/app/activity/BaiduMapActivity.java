/*
 * Finds the device's last known position, trying GPS before the network provider, and shows its
 * coordinates. It then looks up a street address on a worker thread, and the result comes back
 * through a main-thread Handler. The send button returns RESULT_OK with latitude and longitude
 * only when a position was found, plus the address text. That text stays empty until the lookup
 * answers, or when the lookup finds nothing.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvevan.app.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 发送位置：取系统最后已知位置并反查地址，确认后以 latitude、longitude、address 返回聊天页
 */
public class BaiduMapActivity extends BaseActivity {
	private TextView baidumap_location, baidumap_address;
	private Location location;
	/**
	 * Starts empty so send can always add a non-null address, even before the lookup answers or
	 * when there is no position.
	 */
	private String address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		baidumap_location = (TextView) findViewById(R.id.baidumap_location);
		baidumap_address = (TextView) findViewById(R.id.baidumap_address);
		findViewById(R.id.baidumap_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.baidumap_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Without a fix the caller gets no coordinate extras, only the address, which is
				// then empty.
				if (location != null) {
					intent.putExtra("latitude", location.getLatitude());
					intent.putExtra("longitude", location.getLongitude());
				}
				intent.putExtra("address", address);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// getLastKnownLocation returns a cached fix without requesting updates, so the result can
		// be old or null.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			baidumap_location.setText("无法获取到您的位置信息");
			baidumap_address.setText("");
		} else {
			baidumap_location.setText("纬度：" + location.getLatitude() + "\n经度：" + location.getLongitude());
			getAddress();
		}
	}

	// 地址反查走网络，放在子线程
	private void getAddress() {
		// Built on the main thread during onCreate, so handleMessage runs on the UI thread and may
		// set both the view and the address field.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				address = (String) msg.obj;
				baidumap_address.setText(address.isEmpty() ? "未能获取地址" : address);
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				try {
					List<Address> list = new Geocoder(BaiduMapActivity.this, Locale.getDefault())
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address a = list.get(0);
						// The max index is inclusive, hence <=. Lines are joined with no
						// separator, and -1 means nothing is appended.
						for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
							sb.append(a.getAddressLine(i));
						}
					}
				} catch (IOException e) {
					// On failure sb stays empty and the empty string is still posted, so the view
					// shows the fallback text.
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = sb.toString();
				handler.sendMessage(msg);
			}
		}).start();
	}
}
