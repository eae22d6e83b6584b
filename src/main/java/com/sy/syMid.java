package com.sy;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class syMid extends MIDlet
{
    Display d;  
    private AGame tc = null ;
    
    public syMid()
    {
        d=Display.getDisplay(this);
        // Built once, so resuming shows the same game.
        tc=new AGame(d,this);
 	}
    
    protected void startApp()throws MIDletStateChangeException
    {
        // Runs on first launch and on every resume.
        d.setCurrent(tc);
    
        
    }
    
    protected void pauseApp()
    {
        
    }
    
    protected void destroyApp(boolean arg0) throws MIDletStateChangeException
    {
        
    }
}
