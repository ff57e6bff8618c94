/*
 * Shows a dialog with three buttons: choose from the album, take a photo, or cancel. The
 * constructor inflates the layout and registers the dialog as the click listener on all three
 * buttons. The first two buttons call abstract hooks that a subclass supplies, and cancel only
 * dismisses the dialog.
 */
package com.elvevan.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elvevan.app.R;

/**
 * 选择图片对话框：相册 / 拍照 / 取消
 */
public abstract class ModifyAvatarDialog extends Dialog implements View.OnClickListener {

	public ModifyAvatarDialog(Context context) {
		super(context);
		setContentView(R.layout.modify_avatar_dialog);
		findViewById(R.id.modify_avatar_img).setOnClickListener(this);
		findViewById(R.id.modify_avatar_phone).setOnClickListener(this);
		findViewById(R.id.modify_avatar_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id match no case and do nothing.
		switch (v.getId()) {
		case R.id.modify_avatar_img:
			doGoToImg();
			break;
		case R.id.modify_avatar_phone:
			doGoToPhone();
			break;
		case R.id.modify_avatar_cancel:
			dismiss();
			break;
		}
	}

	// 从相册选择
	public abstract void doGoToImg();

	// 拍照
	public abstract void doGoToPhone();
}
