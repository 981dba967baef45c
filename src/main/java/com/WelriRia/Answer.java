/*
 * Shows the reply screen: it loads an ad, styles and fades in the reply text and the ask-again
 * button, and plays a sound once. The reply comes from the launching intent's string extras. When
 * the "pressedF" extra reads true, the "usersAnswer" extra is shown as typed; otherwise a fixed
 * reply is picked by keyword from the "usersQuestion" extra. The button goes back to the Begging
 * screen and finishes this one.
 */
package com.WelriRia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Answer extends Activity {

	/**
	 * Set from the "pressedF" string extra; it decides whether the typed answer or a keyword reply
	 * is shown.
	 */
	boolean pressedF;
	String usersQuestion;
	String usersAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		
		TextView answerTextView = findViewById(R.id.answerTextView);
		Button askAgainButton = findViewById(R.id.askAgainButton);
		
		Animation fadeInLong = AnimationUtils.loadAnimation(this, R.anim.fadeinlong);
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		
		AdView ad = findViewById(R.id.answerAd);
		ad.loadAd(new AdRequest());
		
		Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/gypsycurse.ttf");
		answerTextView.setTypeface(typeFace);
		// COMPLEX_UNIT_PX means raw pixels, so the 120 is not scaled for screen density.
		answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
		
		answerTextView.setAnimation(fadeIn);
		answerTextView.startAnimation(fadeIn);
		
		askAgainButton.setAnimation(fadeInLong);
		askAgainButton.startAnimation(fadeInLong);
		
		MediaPlayer media = MediaPlayer.create(this, R.raw.ghostanswer);
		// The sound may go on over the next screen, so the player is released once it ends.
		media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		media.start();
		
		// parseBoolean gives true only for the text "true" in any letter case, so a missing extra
		// (null) or any other value takes the keyword branch.
		pressedF = Boolean.parseBoolean(getIntent().getStringExtra("pressedF"));
		if (pressedF) {
			usersAnswer = getIntent().getStringExtra("usersAnswer");
			answerTextView.setText(usersAnswer);
		} else {
			usersQuestion = getIntent().getStringExtra("usersQuestion");
			String answer = "";
			// Keywords are tested in this order and the first substring found wins. So "do you
			// think my dad is here" gets the "dad" reply, not the "think" one. The question is
			// lowercased before each test, so matching ignores case, and a question with no
			// keyword gets the last reply.
			if (usersQuestion.toLowerCase().contains("who are you")) {
				answer = "our name is legion";
			} else if(usersQuestion.toLowerCase().contains("where are you")) {
				answer = "Look behind you";
			} else if(usersQuestion.toLowerCase().contains("what are you")) {
				answer = "You know, we have met before";
			} else if(usersQuestion.toLowerCase().contains("where am i")) {
				answer = "right where i want you";
			} else if(usersQuestion.toLowerCase().contains("where are we")) {
				answer = "by 'we' you mean my master, and the other nobody?";
			} else if(usersQuestion.toLowerCase().contains("what am i wearing")) {
				answer = "i really would not care as long as you still taste like chicken";
			} else if(usersQuestion.toLowerCase().contains("my friend")) {
				answer = "How about you let your friends ask their own question";
			} else if(usersQuestion.toLowerCase().contains("my parents")) {
				answer = "The real ones or the ones who adopted you?";
			} else if(usersQuestion.toLowerCase().contains("mom")) {
				answer = "Her soul is here with me, any special messages?";
			} else if(usersQuestion.toLowerCase().contains("dad")) {
				answer = "I sure will miss him";
			} else if(usersQuestion.toLowerCase().contains("not real")) {
				answer = "I am real enough to answer your usersQuestion adequately";
			} else if(usersQuestion.toLowerCase().contains("devil")) {
				answer = "You can call me that also";
			} else if(usersQuestion.toLowerCase().contains("think")) {
				answer = "It does not matter what you THINK!";
			} else if(usersQuestion.toLowerCase().contains("believe")) {
				answer = "It does not matter what you BELEIVE!";
			} else {
				answer = "You are not the owner of this device to talk to me!";
			}
	
			answerTextView.setText(answer);
		}
		
		askAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Answer.this, Begging.class);
				// If a Begging screen is already in the task, CLEAR_TOP removes the screens above
				// it instead of stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
