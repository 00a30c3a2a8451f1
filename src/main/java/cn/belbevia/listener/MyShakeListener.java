/*
 * Plays two asset sounds through a SoundPool and drives the device vibrator, on top of
 * ShakeListener. The constructor queues loading of both sounds on the executor from WholeObject,
 * which fills soundPoolMap with key 0 for the male shake sound and key 1 for the match sound.
 * Playback reads the key under the same lock and does nothing while that entry is still missing.
 * startShake plays key 0, stopPlay plays key 1 and stopShake starts the vibration.
 */
package cn.belbevia.listener;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import cn.belbevia.common.WholeObject;
import cn.belbevia.utils.LocationResUtils;

import java.util.HashMap;

public class MyShakeListener extends ShakeListener
{
	public MyShakeListener(Context context)
	{
		super(context);
		this.context = context;
		loadSound();
		initVibrator();
	}

	private SoundPool sndPool;

	public Vibrator mVibrator;

	private Context context;

	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	private void loadSound()
	{
		//初始化soundPool
		sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

		WholeObject.getInstance().getExecutorService()
				.execute(new Runnable(){
					@Override
					public void run()
					{
						synchronized (soundPoolMap) {
						soundPoolMap.put(
								0,
								sndPool.load(
										LocationResUtils.loadAssetRes(
												context, "sound/shake_sound_male.mp3"), 1));
						
						soundPoolMap.put(
								1,
								sndPool.load(
										LocationResUtils.loadAssetRes(
												context, "sound/shake_match.mp3"), 1));
						}
					}
				});
	}

	private void initVibrator()
	{
		mVibrator = (Vibrator) context.getApplicationContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void startVibrato()
	{
		// The pattern alternates off and on: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200
		// ms. Repeat index -1 plays it once.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	public void startPlay()
	{
		playSound(0);
	}

	private void playSound(int key)
	{
		Integer soundId;
		synchronized (soundPoolMap) {
			soundId = soundPoolMap.get(key);
		}
		if (soundId != null) {
			// Full volume on both channels, priority 0, no loop, normal rate.
			sndPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	public void stopVibrato()
	{
		mVibrator.cancel();
	}
	
	public void stopPlay()
	{
		playSound(1);
	}
	
	public void startShake()
	{
		startPlay();
	}

	public void stopShake()
	{
		startVibrato();
	}
}
