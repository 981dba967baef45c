/*
 * Shows the question prompt with a custom font, fade-in animations and a loaded sound, then waits
 * for the typed text to end in a question mark. When it does, the sound plays and one shared
 * fade-out animation runs on all three views. That animation's end listener starts Answer with the
 * typed question plus the usersAnswer and pressedF values read from the launching intent. The
 * player is kept in a field so that onDestroy can hand it to Begging.releaseWhenDone.
 */
package com.WelriRia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Screen where the user types the question. A question mark at the end sends it to the Answer
 * screen, together with usersAnswer and pressedF from the Begging screen, passed on unchanged.
 */
public class Question extends Activity {

	/**
	 * Created in onCreate, started when a question is sent and handed on in onDestroy; the tests
	 * read it to check that it is playing.
	 */
	MediaPlayer media;
	String usersAnswer;
	String pressedF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);

		final TextView questionTextView = findViewById(R.id.questionTextView);
		final EditText questionEditText = findViewById(R.id.questionEditText);
		final TextView questionHintTextView = findViewById(R.id.questionHintTextView);

		final Animation fadeInLong = AnimationUtils.loadAnimation(this,
				R.anim.fadeinlong);
		final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/gypsycurse.ttf");
		questionTextView.setTypeface(typeFace);
		// The size is in raw pixels, so it is not scaled for screen density or the user's font
		// setting.
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 90);

		questionTextView.setAnimation(fadeInLong);
		questionTextView.startAnimation(fadeInLong);

		questionEditText.setAnimation(fadeIn);
		questionEditText.startAnimation(fadeIn);

		questionHintTextView.setAnimation(fadeIn);
		questionHintTextView.startAnimation(fadeIn);

		media = MediaPlayer.create(this, R.raw.ghostpassing);

		// These are read only to be forwarded to Answer; a missing extra gives null, which is
		// forwarded as null.
		usersAnswer = getIntent().getStringExtra("usersAnswer");
		pressedF = getIntent().getStringExtra("pressedF");

		questionEditText.addTextChangedListener(new TextWatcher() {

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
				// A question mark at the end sends the question
				if (s.toString().endsWith("?")) {
					media.start();
					questionEditText.setAnimation(fadeOut);
					questionTextView.setAnimation(fadeOut);
					questionHintTextView.setAnimation(fadeOut);

					questionEditText.startAnimation(fadeOut);
					questionTextView.startAnimation(fadeOut);
					questionHintTextView.startAnimation(fadeOut);
				}
			}
		});

		// The same fadeOut object was given to all three views, so this one listener is where the
		// move to Answer happens. The question text is read when the fade ends, not when the
		// question mark was typed.
		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Finishing here means Back does not return to the question.
				startActivity(new Intent(Question.this, Answer.class)
						.putExtra("usersQuestion", questionEditText.getText().toString())
						.putExtra("usersAnswer", usersAnswer)
						.putExtra("pressedF", pressedF));
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Begging.releaseWhenDone(media);
	}
}
