/*
 * Shows a text message in a dialog with one button that dismisses the fragment. The message
 * travels in the arguments bundle under "data".
 */
package com.dev.xiang_gang.app.qr;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dev.xiang_gang.app.R;

public class MyDialogFragment extends DialogFragment{
	
	public MyDialogFragment()
	{
	}
    
/**
 * The message is kept in the arguments rather than in a field, because they are restored when the
 * fragment is re-created through the empty constructor.
 */
public MyDialogFragment(String msg)
	{
		Bundle args=new Bundle();
		args.putString("data", msg);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_layout, container);
		TextView message=(TextView) view.findViewById(R.id.textView1);
		
		// This needs arguments to be set; a fragment built with the empty constructor and no
		// setArguments call has none.
		message.setText(getArguments().getString("data"));
		Button submit_button = (Button) view.findViewById(R.id.button1);
		
		submit_button.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				
				MyDialogFragment.this.dismiss();
			}
		});
		
		
		return view;
	}	
}
