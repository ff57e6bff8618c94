/*
 * Each listener plays one voice message, and static fields track the single listener that is
 * playing across all instances. onClick first stops whatever is playing and returns if that was
 * this message. Otherwise it checks the local file and starts a new MediaPlayer. stopPlayVoice
 * runs on completion or when another listener is tapped. It releases the player, clears the static
 * state and refreshes the adapter.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * 点击语音消息播放，同时只播放一条：点正在播放的停止，点其他的先停掉正在播放的
 */
public class VoicePlayClickListener implements View.OnClickListener {
	/**
	 * These statics are shared by every instance, which is how a tap on one message can stop
	 * another.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentPlayListener = null;
	// 正在播放的消息id，列表刷新时据此显示播放图标
	static String playMsgId;
	private EMMessage message;
	private ImageView voiceIconView;
	private BaseAdapter adapter;
	private Context context;
	private MediaPlayer mediaPlayer;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, BaseAdapter adapter, Context context) {
		this.message = message;
		this.voiceIconView = voiceIconView;
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// This is read before stopping because stopPlayVoice clears playMsgId.
			boolean isThis = message.getMsgId().equals(playMsgId);
			currentPlayListener.stopPlayVoice();
			if (isThis) {
				return;
			}
		}
		String path = ((VoiceMessageBody) message.getBody()).getLocalUrl();
		// If the file is missing, only a toast is shown and nothing plays.
		if (!new File(path).exists()) {
			Toast.makeText(context, "语音文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		playVoice(path);
	}

	private void playVoice(String path) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			// prepare is synchronous and blocks the calling thread until the file is ready.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			// The shared state is set only after setDataSource and prepare succeed, so a failure
			// there leaves isPlaying false.
			isPlaying = true;
			currentPlayListener = this;
			playMsgId = message.getMsgId();
			mediaPlayer.start();
			voiceIconView.setImageResource(android.R.drawable.ic_media_pause);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the half-built player is released so it does not hold the media
			// resources.
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The icon is reset even when the player was already released.
		voiceIconView.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
		isPlaying = false;
		currentPlayListener = null;
		playMsgId = null;
		// A refresh lets the list rows redraw their icons from the now cleared playMsgId.
		adapter.notifyDataSetChanged();
	}
}
