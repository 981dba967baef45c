/*
 * Drives the app's screens under Robolectric: Begging's command phrase and help dialog, Answer's
 * keyword replies and ask-again button, and a full run from launch through Begging, Question and
 * Answer. Sounds are registered before each test so the activities can create their players.
 * Screen changes that wait on a fade-out are observed by idling the main looper.
 */
package com.WelriRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void registerSounds() {
		// Robolectric's media player needs info registered for each data source; the URI is built
		// from the package name and the raw resource id, one entry per sound the screens load.
		for (int id : new int[] {R.raw.ghostanswer, R.raw.ghostpassing, R.raw.ghostquestion}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.WelriRia/" + id),
					new ShadowMediaPlayer.MediaInfo());
		}
	}

	private static Intent startedAfterFade(Activity activity) {
		// Two seconds of main-looper time lets the fade-out finish so its end listener can start
		// the next screen; null comes back when nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void beggingOpensWithFontFadeInsAndSound() {
		Begging begging = Robolectric.setupActivity(Begging.class);
		TextView title = begging.findViewById(R.id.beggingTextView);
		assertNotSame(Typeface.DEFAULT, title.getTypeface());
		assertNotNull(title.getAnimation());
		assertNotNull(begging.findViewById(R.id.beggingHintTextView).getAnimation());
		assertNotNull(begging.media);
	}

	@Test
	public void commandPhraseStartsQuestionAndWrongPhraseNothing() {
		Begging begging = Robolectric.setupActivity(Begging.class);
		EditText field = begging.findViewById(R.id.beggingEditText);
		field.setText("Dave please answer me");
		assertNull(startedAfterFade(begging));

		// Upper-case DAVE still triggers, so the check ignores the case of at least that word,
		// while the earlier, differently worded phrase starts nothing.
		field.setText("DAVE I beg you to answer me");
		assertTrue(begging.media.isPlaying());
		Intent started = startedAfterFade(begging);
		assertEquals("com.WelriRia.Question", started.getAction());
		// Typing the phrase directly leaves usersAnswer empty and gives pressedF as the string
		// "false".
		assertEquals("", started.getStringExtra("usersAnswer"));
		assertEquals("false", started.getStringExtra("pressedF"));
		assertTrue(begging.isFinishing());
	}

	@Test
	public void helpMenuOpensInstructionsThatGotItDismisses() {
		Begging begging = Robolectric.setupActivity(Begging.class);
		// A PopupMenu is built only to get a Menu object that onCreateOptionsMenu can fill.
		Menu menu = new PopupMenu(begging, begging.findViewById(R.id.beggingTextView)).getMenu();
		assertTrue(begging.onCreateOptionsMenu(menu));
		assertTrue(begging.onOptionsItemSelected(menu.findItem(R.id.menu_help)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Enter (capital) 'F'"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets pending work from the click run before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static String reply(String usersQuestion) {
		// No usersAnswer extra and pressedF "false", so the screen gives its own reply to the
		// question.
		Answer answer = Robolectric.buildActivity(Answer.class, new Intent()
				.putExtra("usersQuestion", usersQuestion).putExtra("pressedF", "false")).setup().get();
		return ((TextView) answer.findViewById(R.id.answerTextView)).getText().toString();
	}

	@Test
	public void answerRepliesToFirstKeywordOrWithLastReply() {
		assertEquals("our name is legion", reply("Who are you, devil?"));
		assertEquals("The real ones or the ones who adopted you?", reply("Do my parents know my mom?"));
		// A question with none of the keywords gets the fallback reply.
		assertEquals("You are not the owner of this device to talk to me!", reply("Hello?"));
	}

	@Test
	public void askAgainStartsBeggingOnTop() {
		Answer answer = Robolectric.buildActivity(Answer.class, new Intent()
				.putExtra("usersQuestion", "Why?").putExtra("pressedF", "false")).setup().get();
		answer.findViewById(R.id.askAgainButton).performClick();
		Intent started = shadowOf(answer).getNextStartedActivity();
		assertEquals(Begging.class.getName(), started.getComponent().getClassName());
		// The flags must equal CLEAR_TOP alone, so any added flag fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertTrue(answer.isFinishing());
	}

	/** The round as the app runs it: the launcher opens Begging, and each screen starts the next. */
	@Test
	public void secretRoundShowsTheAnswerTypedOnBegging() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.WelriRia");
		assertEquals(Begging.class.getName(), launch.getComponent().getClassName());
		Begging begging = Robolectric.buildActivity(Begging.class, launch).setup().get();
		EditText field = begging.findViewById(R.id.beggingEditText);
		field.setText("F");
		String secret = "this is the answer i wrote";
		for (char key : secret.toCharArray()) {
			field.getText().insert(0, String.valueOf(key));
		}
		assertEquals("Dave I beg you to answer me", field.getText().toString());
		Intent toQuestion = startedAfterFade(begging);
		assertEquals("true", toQuestion.getStringExtra("pressedF"));
		// Begging starts Question by action, so the package manager is asked which activity that
		// intent reaches.
		assertEquals(Question.class.getName(),
				begging.getPackageManager().resolveActivity(toQuestion, 0).activityInfo.name);

		Question question = Robolectric.buildActivity(Question.class, toQuestion).setup().get();
		EditText questionField = question.findViewById(R.id.questionEditText);
		questionField.setText("What will you say");
		// Without the closing question mark no fade-out runs and nothing starts.
		assertNull(startedAfterFade(question));
		questionField.setText("What will you say?");
		assertTrue(question.media.isPlaying());
		Intent toAnswer = startedAfterFade(question);
		assertEquals("What will you say?", toAnswer.getStringExtra("usersQuestion"));
		assertTrue(question.isFinishing());
		Answer answer = Robolectric.buildActivity(Answer.class, toAnswer).setup().get();
		// The secret typed on Begging comes through Question unchanged and is shown as the answer.
		assertEquals(secret, ((TextView) answer.findViewById(R.id.answerTextView)).getText().toString());
	}
}
