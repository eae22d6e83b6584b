/*
 * Sound wraps one MMAPI Player loaded from a WAV resource and realised and prefetched up front. It
 * loops without end and starts at volume 0. start() and stop() set isOpen, and stop() rewinds to
 * the beginning. If construction throws, the exception is printed and player may stay null;
 * start() and stop() then do nothing.
 */
package com.sy;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound
{
	public Player player;
	public String soundName;
	public boolean isOpen;
	
	public Sound(String FileName)
	{
		try
		{
			this.soundName = FileName;
			// The name is appended as-is, so "/bg.wav" resolves to "/Sound/bg.wav".
			InputStream in = getClass().getResourceAsStream("/Sound"+ soundName);
			player = Manager.createPlayer(in, "audio/x-wav");
			player.realize();
			player.prefetch();
			// A loop count of -1 makes the player repeat indefinitely.
			player.setLoopCount(-1);
			((VolumeControl)player.getControl("VolumeControl")).setLevel(0);
			in.close();
			in = null;
		}
		catch(Exception e) 
		{
			e.printStackTrace();	
		}
	}

	public void setLoopCount(int num)
	{
		player.setLoopCount(num);
	}
	
	public void setMediaTime(long time)
	{
		try
		{
			player.setMediaTime(time);
		}
		catch(MediaException ex)
		{
			ex.printStackTrace();
		}
	}

	public void start()
	{
		if(player == null) 
			return;
		
		try
		{	isOpen = true;
			player.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
	}
	
	public int get_State()
	{	
		return player.getState();
	}
	
	public void stop()
	{
		if(player == null)
			return;
		
		try
		{
			isOpen = false;
			player.stop();
			// Rewinding here makes the next start() play from the beginning instead of resuming.
			player.setMediaTime(0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
}
