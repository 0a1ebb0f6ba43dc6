/*
 * Builds, but does not show, one of two dialog kinds chosen by an integer id; the caller must call
 * show on the result.
 */
package com.dev.xiang_gang.app.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class DialogActivity  
{
	boolean debug=true;
	private static final int LOADING_DATA = 1;
	private static final int SIMPLE_DIALOG_ONE = 2;
	String classname;
	Context context;
	
	public DialogActivity() {
	}
	public DialogActivity(String classname) {
		this.classname=classname;
	}
	
	/*
		Function to show dialog...
		Dialog IDs are static variables of the class.
	*/
	
	public Dialog showdialog(int id,Context con,String msg,String Button1name,String Button2name)
	{
		// Id 1 gives a ProgressDialog reading Loading... that ignores outside touches. Id 2 gives
		// a non-cancelable alert whose single button, labelled Button1name, only dismisses it. Any
		// other id returns null.
		Dialog dialog=null;
		// Keeps the last context passed in, replacing any earlier one.
		context=con;
		AlertDialog alert = null;
		if(id==LOADING_DATA)
		{
			ProgressDialog dialog1 = new ProgressDialog(con);
	        dialog = dialog1;
	        dialog1.setMessage("Loading...");
	        dialog1.setCanceledOnTouchOutside(false);
		}
		else if(id==SIMPLE_DIALOG_ONE)
		{
			Log.i("in", "simpe");

			alert = new AlertDialog.Builder(con).create();	        
	        dialog = alert;
	        alert.setMessage(msg);
	        alert.setCancelable(false);
	        alert.setButton(AlertDialog.BUTTON_POSITIVE, Button1name, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(
						DialogInterface dialog, int which) {
				dialog.dismiss();
				}

	        });

			
		}		
		return dialog;
		
	}

}
