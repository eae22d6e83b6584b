/*
 * Wraps a MIDP media Player for a WAV resource at "/Sound" followed by the given name. The player
 * loops without end and starts at volume level zero. The constructor realizes and prefetches it so
 * start can play at once. stop halts playback and rewinds to time zero, and isOpen records which
 * of the two ran last.
 */
package com.sy;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {
	public Player player;
	public boolean isOpen;
	public String soundName;
	public Sound ( String FileName )
	{
	    try
	    {
	    	soundName=FileName;
	    	InputStream in = this.getClass().getResourceAsStream("/Sound"+soundName);
			player = Manager.createPlayer(in, "audio/x-wav");
			player.realize();
			player.prefetch();
			// A loop count of -1 repeats playback until stop is called.
			player.setLoopCount(-1);
			((VolumeControl)player.getControl("VolumeControl")).setLevel(0);
			in.close();
		}
	    catch( Exception e )
	    {
	        // Failures are only printed, so player may stay null, which start and stop check
	        // before use.
	        e.printStackTrace();
	    }
	}
	public void setLoopCount(int num)
	{
		player.setLoopCount(num);
	}
	public void setMediaTime(long time)
	{
		try {
			player.setMediaTime(time);
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}
	public void start( )
		{        
		    if(player != null)
		    {
		        try
		        {
		        	isOpen = true;
		        	player.start();
		        }
		        catch( Exception e )
		        {
		            e.printStackTrace();
		        }
		    }
		}
	public int get_State( )
	{        
		return player.getState();
	}
	public void stop( )
		{
		    if(player != null)
		    {
		        try
		        {
		        	isOpen = false;
		            player.stop( );
		            player.setMediaTime(0);
		        }
		        catch( Exception e )
		        {
		            e.printStackTrace( );
		        }
		    }
		}
}
