/*
 * Long-press menu for one chat message. It reports the chosen action as a custom result code and
 * echoes the caller's "position" extra so the caller knows which item was meant. The copy entry is
 * hidden unless the caller passes copy=true.
 */
package com.elvevan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvevan.app.R;
import com.elvevan.app.fragment.MyDocFragment;

/**
 * 长按聊天消息的菜单：复制（extra "copy"为true时才有）、删除；返回RESULT_CODE_COPY/RESULT_CODE_DELETE
 * 并带回extra "position"
 */
public class ChatContextMenuActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_context_menu);
		// -1 when the caller omits position; it is echoed back unchanged, so the caller must treat
		// -1 as no item.
		final int position = getIntent().getIntExtra("position", -1);
		View copy = findViewById(R.id.chat_menu_copy);
		if (!getIntent().getBooleanExtra("copy", false)) {
			// GONE also removes the entry from the layout, so its listener below cannot be
			// reached.
			copy.setVisibility(View.GONE);
		}
		copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(MyDocFragment.RESULT_CODE_COPY, new Intent().putExtra("position", position));
				finish();
			}
		});
		findViewById(R.id.chat_menu_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(MyDocFragment.RESULT_CODE_DELETE, new Intent().putExtra("position", position));
				finish();
			}
		});
	}
}
