/*
 * Screen that computes a rental figure from a monthly rent and a purchase price. On a calculate
 * click, callistener reads and trims both fields into rent and price. flagcheck then marks any
 * empty field with an error and a shake, and only when both are filled is the result computed and
 * shown as a percentage. The reset button clears both inputs and the result. Going back finishes
 * the screen with a slide-out animation.
 */
package com.dev.xiang_gang.app.rentalcalculator;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.xiang_gang.app.GetActionBar;
import com.dev.xiang_gang.app.ModuleDetails;
import com.dev.xiang_gang.app.R;
import com.dev.xiang_gang.app.SavedPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RentalCalculator extends SherlockActivity {

	EditText monthlyrent, purchaseprice;
	Button calculate, reset;
	TextView resulttxt;
	/**
	 * Set on every calculate click, just before flagcheck reads them, so they always match the
	 * current field contents.
	 */
	String price, rent;
	boolean flag;
	SavedPreferences sp;
	ArrayList<ModuleDetails> complete_list;
	
	public View.OnClickListener resetlistener= new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Clears the result too, so no stale figure stays on screen beside empty fields.
			monthlyrent.setText("");
			purchaseprice.setText("");
			resulttxt.setText("");
		}
	};
	
	/**
	 * Method to handle calculate button. Fetches data fed in the form fields and display the relevant data
	 */
	public View.OnClickListener callistener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			rent = monthlyrent.getText().toString().trim();
			price = purchaseprice.getText().toString().trim();
			
			// flagcheck only makes sure both fields are non-empty; parsing happens in the next
			// line.
			if(flagcheck())
			{
				// purchase price divided by yearly rent, as a percentage
				Float result = (Long.parseLong(price) / (Float.parseFloat(rent) * 12)) * 100;
				
				// Keeps at most two decimals and drops trailing zeros. For example, price 100000
				// and rent 1000 give 100000 / 12000 * 100 = 833.333..., shown as "833.33 %".
				DecimalFormat df = new DecimalFormat("#.##");
				resulttxt.setText(df.format(result) + " %");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rental_calculator);
		GetActionBar ab = new GetActionBar();
	    ab.showActionBar(RentalCalculator.this, "" + getIntent().getExtras().getString("screenname"));
		
		monthlyrent = (EditText) findViewById(R.id.monthlyrental);
		purchaseprice = (EditText) findViewById(R.id.purchaseprice);
		calculate = (Button) findViewById(R.id.calculate);
		reset=(Button)findViewById(R.id.resetbutton);
		calculate.setOnClickListener(callistener);
		reset.setOnClickListener(resetlistener);
		resulttxt = (TextView) findViewById(R.id.result);
	}

	@Override
	public void onBackPressed() {
		// The reverse slide animation must be set right after finish so it replaces the default
		// exit transition.
		finish();
		
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	/**
	 * Method to check if form is properly filled
	 * @return true if form fields are properly filled as required
	 */
	public boolean flagcheck() {
		// Reset on every call; both checks always run, so two empty fields both get an error and a
		// shake at once.
		flag = true;
		// One shake animation is loaded and used for whichever fields fail.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		if (rent == null || rent.length() <= 0 ){
			monthlyrent.setError("Fill Monthy Rental");
			flag=false;
			monthlyrent.startAnimation(shake);
		}
		if (price == null || price.length() <= 0 ){
			purchaseprice.setError("Fill Purchase Price");
			flag=false;
			purchaseprice.startAnimation(shake);
		}

		return flag;
	}
}
