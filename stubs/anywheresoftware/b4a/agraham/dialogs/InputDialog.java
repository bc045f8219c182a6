// Replacement of the dialogs library's InputDialog (written for this app from its callers): a modal
// text input dialog. Show returns the pressed button's DialogResponse only after the user answered.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InputDialog {
	private String input = "";

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	/** Buttons with an empty text are not shown. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
			Bitmap icon) {
		Context ctx = ba.currentContext();
		final EditText edit = new EditText(ctx);
		edit.setText(input);
		final int[] answer = { 0 }; // 0 until answered
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				input = edit.getText().toString();
				answer[0] = which; // BUTTON_POSITIVE/NEUTRAL/NEGATIVE have DialogResponse's values
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(edit);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (message.length() > 0)
			b.setMessage(message);
		if (title.length() > 0)
			b.setTitle(title);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
		AlertDialog dialog = b.create();
		// dismissed without a button (back key, a pausing activity): cancel
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (answer[0] == 0)
					answer[0] = DialogResponse.CANCEL;
			}
		});
		Msgbox.register(dialog);
		dialog.show();
		waitFor(answer);
		return answer[0] == 0 ? DialogResponse.CANCEL : answer[0];
	}

	/** Runs the main thread's messages here until the dialog is answered (a nested Looper.loop hangs). */
	private static void waitFor(int[] answer) {
		MessageQueue queue = Looper.myQueue();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (answer[0] == 0) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return; // the looper quits
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
