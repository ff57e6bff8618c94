/*
 * Intercepts the paste menu action when the clipboard text starts with MyDocFragment.COPY_IMAGE.
 * In that case it removes the marker and opens ChatConfirmActivity with the rest of the text as
 * the image path. The activity is started for a result from the static MyDocFragment.myDocFragment
 * instance, which must be set at that point. Any other clipboard text or menu action goes to the
 * normal EditText handling.
 */
package com.elvevan.app.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elvevan.app.activity.ChatConfirmActivity;
import com.elvevan.app.fragment.MyDocFragment;

/**
 * 聊天输入框：粘贴以MyDocFragment.COPY_IMAGE开头的文字时，确认后把该路径的图片发出去
 */
public class PasteEditText extends EditText {
	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence text = clipboard.getText();
			if (text != null && text.toString().startsWith(MyDocFragment.COPY_IMAGE)) {
				// 结果由MyDocFragment的REQUEST_CODE_COPY_AND_PASTE处理
				Intent intent = new Intent(getContext(), ChatConfirmActivity.class);
				intent.putExtra("msg", "发送这张图片？");
				intent.putExtra("image", text.toString().replace(MyDocFragment.COPY_IMAGE, ""));
				MyDocFragment.myDocFragment.startActivityForResult(intent, MyDocFragment.REQUEST_CODE_COPY_AND_PASTE);
				// Returning true means the marker text is never inserted into the field.
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
