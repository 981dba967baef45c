package com.WelriRia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Stack;

public class Begging extends Activity {

	MediaPlayer media;
	String usersAnswer = "";
	boolean pressedF = false;
	/**
	 * Text shown in the field, grown one letter per user key ("D", "Da", "Dav"…) up to the full
	 * 27-character phrase.
	 */
	String beggingDaveFill = "D";
	boolean firstKey = true;
	/**
	 * False only between a setText of the fill and the nested afterTextChanged call it causes, so
	 * that call is not counted as a user key.
	 */
	boolean NotMyFill = true;
	Stack beggingDaveStack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begging);

		final TextView beggingTextView = findViewById(R.id.beggingTextView);
		final EditText beggingEditText = findViewById(R.id.beggingEditText);
		final TextView beggingHintTextView = findViewById(R.id.beggingHintTextView);

		final Animation fadeInLong = AnimationUtils.loadAnimation(this,
				R.anim.fadeinlong);
		final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/gypsycurse.ttf");
		beggingTextView.setTypeface(typeFace);
		beggingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 90);

		beggingTextView.setAnimation(fadeInLong);
		beggingTextView.startAnimation(fadeInLong);

		beggingEditText.setAnimation(fadeIn);
		beggingEditText.startAnimation(fadeIn);
		
		beggingHintTextView.setAnimation(fadeIn);
		beggingHintTextView.startAnimation(fadeIn);

		media = MediaPlayer.create(this, R.raw.ghostquestion);

		// Push the letters after the leading 'D' in reverse, so they pop in order
		beggingDaveStack = new Stack();
		String beggingDaveEmpty = "ave I beg you to answer me";
		for (int i = beggingDaveEmpty.length() - 1; i >= 0; i--) {
			beggingDaveStack.add(beggingDaveEmpty.charAt(i));
		}
		
		beggingEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// If the text entered equals the command, ignoring case
				
				if (s.toString().toLowerCase().matches("dave i beg you to answer me")) {
					media.start();
					beggingEditText.setAnimation(fadeOut);
					beggingTextView.setAnimation(fadeOut);
					beggingHintTextView.setAnimation(fadeOut);

					beggingEditText.startAnimation(fadeOut);
					beggingTextView.startAnimation(fadeOut);
					beggingHintTextView.startAnimation(fadeOut);
				}
				
				// Trace: after "F" the user types a key. Its first character goes to usersAnswer,
				// 'a' is popped, and the fill becomes "Da". setText then reruns this method with
				// NotMyFill false, so the nested call takes the else branch and sets it back to
				// true. Once all 26 letters are popped, the fill is the whole phrase, which the
				// match above catches.
				if (pressedF && NotMyFill) {
					usersAnswer += s.charAt(0);
					if (!beggingDaveStack.isEmpty()) {
						beggingDaveFill += beggingDaveStack.pop();
						NotMyFill = false;
						beggingEditText.setText(beggingDaveFill);
					} else {
						NotMyFill = false;
						beggingEditText.setText(beggingDaveFill);
					}
				} else {
					if (s.toString().matches("F")) {
						// This setText reruns the watcher before pressedF is set, so the nested
						// "D" call leaves NotMyFill true for the next real key.
						beggingEditText.setText("D");
						pressedF = true;
					}
					NotMyFill = true;
					firstKey = false;
				}
			}
		});

		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// pressedF is sent as a string extra, not a boolean.
				startActivity(new Intent("com.WelriRia.Question").putExtra(
						"usersAnswer", usersAnswer).putExtra("pressedF",
						Boolean.toString(pressedF)));
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
		alert.setMessage("Enter (capital) 'F'  then type 'this is the answer i wrote ' (extra spaces can cover any letters you are missing)")
		     .setCancelable(true)
		     .setPositiveButton("Got it", new DialogInterface.OnClickListener()  {
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.dismiss();
	               }
	         });
		
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If the sound began during the fade-out it may still be playing, so the release waits
		// until it completes.
		releaseWhenDone(media);
	}

	/**
	 * Releases the player now, or once its sound ends if it still plays over the next screen.
	 * Question uses it too.
	 */
	static void releaseWhenDone(MediaPlayer media) {
		media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		if (!media.isPlaying()) {
			media.release();
		}
	}
}
