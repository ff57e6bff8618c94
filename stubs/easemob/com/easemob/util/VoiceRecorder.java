// 环信聊天SDK的替身：VoiceRecorder，用MediaRecorder录音到文件，
// 录音时把音量（0到13）作为msg.what发给handler。
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	// 录到的是空文件：没有录音权限
	public static final int NO_PERMISSION = -1011;
	private final Handler handler;
	private MediaRecorder recorder;
	private volatile boolean isRecording;
	private long startTime;
	private File file;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	// dir为空时录到PathUtil的语音目录，返回录音文件路径
	public String startRecording(String dir, String toChatUsername, Context context) throws IOException {
		File folder = dir != null ? new File(dir) : PathUtil.getInstance().getVoicePath();
		folder.mkdirs();
		startTime = System.currentTimeMillis();
		file = new File(folder, getVoiceFileName(toChatUsername));
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioChannels(1);
		recorder.setAudioSamplingRate(8000);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
		isRecording = true;
		final MediaRecorder current = recorder;
		new Thread(new Runnable() {
			public void run() {
				// 每100毫秒报告一次音量
				while (isRecording) {
					try {
						Message msg = new Message();
						msg.what = Math.min(13, current.getMaxAmplitude() * 13 / 0x7FFF);
						handler.sendMessage(msg);
						Thread.sleep(100);
					} catch (Exception e) {
						break;
					}
				}
			}
		}).start();
		return file.getAbsolutePath();
	}

	public void discardRecording() {
		if (recorder != null) {
			isRecording = false;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
			file.delete();
		}
	}

	// 停止录音，返回录音秒数；太短返回0并删除文件
	public int stopRecoding() {
		isRecording = false;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 没有录到数据
			file.delete();
		}
		recorder.release();
		recorder = null;
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		if (seconds == 0) {
			file.delete();
			return 0;
		}
		if (!file.exists() || file.length() == 0) {
			file.delete();
			return NO_PERMISSION;
		}
		return seconds;
	}

	public String getVoiceFilePath() {
		return file.getAbsolutePath();
	}

	public String getVoiceFileName(String toChatUsername) {
		return toChatUsername + startTime + ".amr";
	}
}
