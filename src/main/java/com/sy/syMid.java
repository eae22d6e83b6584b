package com.sy;

import android.content.Intent;
import android.widget.Toast;

import com.egame.tvfee.Fee;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletManager;
import javax.microedition.midlet.MIDletStateChangeException;

public class syMid extends MIDlet
{
    Display display;
    private AGame game = null ;
	
	public int payIndex;
    
    public syMid()
    {
 	}
    
    protected void startApp()throws MIDletStateChangeException
    {
        // Runs on first launch and on every resume. The game is built once, on the first call,
        // so resuming shows the same game; an Activity reads no assets before onCreate.
        if (game == null) {
            display=Display.getDisplay(this);
            game=new AGame(display,this);
        }
        display.setCurrent(game);
    }
    
    protected void pauseApp()
    {
        
    }
    
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			boolean flag = data.getBooleanExtra("isPay", false);
			if (flag) {
				Toast.makeText(this, "付费成功", Toast.LENGTH_LONG).show();
				// 付费成功，增加道具
				switch (payIndex) {
				case 0:
					game.upDate( );
					break;
				case 1:
					game.HeroGold+=2000;
					break;
				}
				game.SavaData();
			} else {
				// 付费失败，更新界面信息
				Toast.makeText(this, "付费失败", Toast.LENGTH_LONG).show();
				if (payIndex==0) {
					game.load_mainmenu();
					game.state=1;
				}
			}
		}
	}
	public void pay(AGame agame, String gameId, String gameName, String toolId,
			String price, String cpCode, String desc, String serialStr) {
		if (price.equals("4"))
			payIndex = 0;
		else
			payIndex = 1;
		Fee.pay(this, gameId, gameName, toolId, price, cpCode, desc, serialStr); // 传入道具等信息
	}

	/**
	 * Leaves the game (AGame has saved the progress): the MIDlet is destroyed and the activity finished.
	 */
	public void exitMenu() {
		MIDletManager.getInstance().notifyDestroyed();
		MIDletManager.getInstance().notifyExit();
	}
}
