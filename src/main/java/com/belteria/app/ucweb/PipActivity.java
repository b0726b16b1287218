/*
 * Runs the game's MIDP-style MIDlet inside one Android activity. onCreate stores the activity and
 * screen size in statics, builds the MIDlet, registers this activity as the Display's listener and
 * starts the MIDlet. Display changes can arrive from the game thread, so currentChanged posts to
 * the UI Handler; show() then puts either the shared ScreenView (for a Canvas) or a newly built
 * view tree (for a Form) on screen. Keys go through midpKey to the Display, and touches are scaled
 * to display coordinates in ScreenView. The lifecycle callbacks pause, restart and destroy the
 * MIDlet.
 */
package com.belteria.app.ucweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belteria.common.Tool;
import com.hz.GameMIDlet;

import java.io.File;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The Android start of the game. It keeps the current activity, the display size and a Handler on
 * the UI thread for the code that runs on the game thread, hosts the MIDP display (a Canvas is
 * drawn from its screen image, a Form is shown as views that take text and commands), sends keys
 * and touches to the Canvas and the back key to Tool.gameListener, hands activity results on by
 * Tool's request codes, and starts the game's MIDlet.
 */
public class PipActivity extends Activity implements Display.Listener {
	/** 当前的Activity */
	public static Activity DEFAULT_ACTIVITY = null;
	/** 屏幕宽度 */
	public static int displayWidth;
	/** 屏幕高度 */
	public static int displayHeight;

	/**
	 * Bound to the main looper in onCreate; every UI change requested from the game thread is
	 * posted through it.
	 */
	private Handler handler;
	private GameMIDlet midlet;
	private Display display;
	/**
	 * A single ScreenView is created once and put back as the content view each time a Canvas
	 * becomes current, so it survives Form screens in between.
	 */
	private ScreenView screen;
	/**
	 * The displayable that show() last handled. Comparing against it lets show() avoid resetting
	 * the content view when the same Canvas is shown again.
	 */
	private Displayable shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before any content view is set, so this
		// must stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DEFAULT_ACTIVITY = this;
		handler = new Handler(getMainLooper());
		// The pixel size recorded here is also the coordinate space that ScreenView.onTouchEvent
		// scales touches into.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		// The record store directory is set before the MIDlet is created, so any store the game
		// opens during start-up lands in the app's private files directory.
		RecordStore.setDirectory(getFilesDir());
		screen = new ScreenView(this);
		setContentView(screen);
		midlet = new GameMIDlet();
		// The Runnable handed to the MIDlet may be run from a non-UI thread, so it only posts
		// finish() to the UI Handler instead of calling it directly.
		midlet.setHost(this, new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		});
		display = Display.getDisplay(midlet);
		// The listener is registered before startMIDlet, so the first setCurrent made during
		// start-up is already routed to currentChanged.
		display.setListener(this);
		midlet.startMIDlet();
	}

	public Handler getHandler() {
		return handler;
	}

	/** The MIDP display the game shows on. */
	public Display getMidpDisplay() {
		return display;
	}

	/**
	 * This may be called from the game thread. The Displayable is captured and shown later on the
	 * UI thread, and show() re-checks that it is still current at that point.
	 */
	public void currentChanged(final Displayable d) {
		handler.post(new Runnable() {
			public void run() {
				show(d);
			}
		});
	}

	/**
	 * A Canvas only needs a redraw, and postInvalidate is callable off the UI thread. A Form with
	 * a null item is rebuilt whole through currentChanged; a change to a single item (non-null)
	 * causes no update here.
	 */
	public void contentChanged(final Displayable d, final Item item) {
		if (d instanceof javax.microedition.lcdui.Canvas) {
			screen.postInvalidate();
		} else if (item == null) {
			currentChanged(d);
		}
	}

	private void show(Displayable d) {
		// A posted show can arrive after the display has already moved on. Stale requests are
		// dropped, so an older screen never replaces a newer one.
		if (display.getCurrent() != d) {
			return;
		}
		// A Form is rebuilt from scratch on every show. Any text typed into a previous view tree
		// survives only through the TextField values that the watchers wrote back.
		if (d instanceof Form) {
			setContentView(formView((Form) d));
		} else if (shown != d || screen.getParent() == null) {
			setContentView(screen);
			screen.invalidate();
		}
		shown = d;
	}

	/** A Form as views: its title, its items in order and a button for each command. */
	private View formView(final Form form) {
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		if (form.getTitle() != null) {
			TextView title = new TextView(this);
			title.setText(form.getTitle());
			list.addView(title);
		}
		for (int i = 0; i < form.size(); i++) {
			final Item item = form.get(i);
			// Labels get their own line for every item except StringItem, whose label is prefixed
			// to its text below instead.
			if (item.getLabel() != null && !(item instanceof StringItem)) {
				TextView label = new TextView(this);
				label.setText(item.getLabel());
				list.addView(label);
			}
			if (item instanceof StringItem) {
				TextView text = new TextView(this);
				String label = item.getLabel();
				// A null label becomes an empty prefix. For example, label "HP:" with text "100"
				// shows as "HP:100".
				text.setText((label == null ? "" : label) + ((StringItem) item).getText());
				list.addView(text);
			} else if (item instanceof TextField) {
				final TextField field = (TextField) item;
				EditText edit = new EditText(this);
				edit.setText(field.getString());
				int c = field.getConstraints();
				// The MIDP constraint value keeps the input mode in its low 16 bits and modifier
				// flags such as PASSWORD above them. Masking with 0xFFFF isolates the mode, while
				// PASSWORD is tested as a bit.
				if ((c & 0xFFFF) == TextField.NUMERIC) {
					edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
				} else if ((c & TextField.PASSWORD) != 0) {
					edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				edit.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int a, int b, int c) {
					}

					public void onTextChanged(CharSequence s, int a, int b, int c) {
					}

					public void afterTextChanged(Editable s) {
						// Text is written back and the form notified only when it really differs
						// from the field's value, so an unchanged edit does not trigger
						// notifyStateChanged.
						if (!s.toString().equals(field.getString())) {
							field.setString(s.toString());
							field.notifyStateChanged();
						}
					}
				});
				list.addView(edit);
			} else if (item instanceof ChoiceGroup) {
				final ChoiceGroup group = (ChoiceGroup) item;
				RadioGroup radios = new RadioGroup(this);
				for (int k = 0; k < group.size(); k++) {
					RadioButton b = new RadioButton(this);
					// Choice index k is stored as view id k+1 and mapped back with id-1. For
					// example, the third choice (k=2) gets id 3, and checking it calls
					// setSelectedIndex(2).
					b.setId(k + 1);
					b.setText(group.getString(k));
					radios.addView(b);
				}
				// A selected index of -1 (nothing selected) leaves all radio buttons unchecked.
				if (group.getSelectedIndex() >= 0) {
					radios.check(group.getSelectedIndex() + 1);
				}
				radios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup g, int id) {
						group.setSelectedIndex(id - 1, true);
						group.notifyStateChanged();
					}
				});
				list.addView(radios);
			} else if (item instanceof ImageItem && ((ImageItem) item).getImage() != null) {
				ImageView image = new ImageView(this);
				image.setImageBitmap(((ImageItem) item).getImage().getBitmap());
				list.addView(image);
			}
		}
		// Each command gets a button in the order getCommands returns them; a click passes
		// straight to Form.fireCommand.
		Command[] commands = form.getCommands();
		for (int i = 0; i < commands.length; i++) {
			final Command cmd = commands[i];
			Button b = new Button(this);
			b.setText(cmd.getLabel());
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					form.fireCommand(cmd);
				}
			});
			list.addView(b);
		}
		// The column is wrapped in a ScrollView so long forms stay reachable on small screens.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		return scroll;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the game only while gameListener reports a UI that can take it. Otherwise
		// the default handling runs, which normally closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Tool.gameListener != null && Tool.gameListener.isHasUI()) {
				Tool.gameListener.setAndroidBackListener();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		// Keys that midpKey does not map (it returns 0) fall through to Android so that volume and
		// similar keys keep working.
		int code = midpKey(keyCode);
		if (code == 0) {
			return super.onKeyDown(keyCode, event);
		}
		display.keyPressed(code);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int code = midpKey(keyCode);
		// Up events mirror onKeyDown: unmapped keys and back go to Android, so the Display only
		// sees releases for keys it saw pressed.
		if (code == 0 || keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
		display.keyReleased(code);
		return true;
	}

	/** The MIDP key code of an Android key: digits, * and #, arrows -1..-5, soft keys -6/-7. */
	static int midpKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// Digits map to their character codes; for example, KEYCODE_5 gives '0'+5, the code of
			// '5'.
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		default:
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for the two picture request codes are handled; cancelled or
		// unrelated results are ignored.
		if (resultCode != RESULT_OK
				|| (requestCode != Tool.SELECT_PICTURE_FROM_CAMERA && requestCode != Tool.SELECT_PICTURE_FROM_FILE)) {
			return;
		}
		Uri uri = null;
		// A camera shot is read from the file name stored when the camera was launched. If that
		// name is null, the Intent's data Uri is used, just as for a gallery pick.
		if (requestCode == Tool.SELECT_PICTURE_FROM_CAMERA && Tool.cameraPhotoFileName != null) {
			uri = Uri.fromFile(new File(Tool.cameraPhotoFileName));
		} else if (data != null) {
			uri = data.getData();
		}
		// The picture is compressed by Tool.compressImage before the listener gets it. Nothing
		// happens when no Uri was found or no listener is registered.
		if (uri != null && Tool.cameraLister != null) {
			Tool.cameraLister.cameraCallBack(Tool.compressImage(this, uri));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// midlet is null-checked because the lifecycle callbacks may run when onCreate has not
		// assigned it.
		if (midlet != null) {
			midlet.pauseMIDlet();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (midlet != null) {
			// onResume also runs right after onCreate, so startMIDlet is called twice at launch;
			// GameMIDlet.startApp treats every call after the first as a resume.
			midlet.startMIDlet();
		}
	}

	@Override
	protected void onDestroy() {
		// The MIDlet is destroyed before super.onDestroy so the game can run its exit path while
		// the activity still exists.
		if (midlet != null) {
			midlet.destroyMIDlet(true);
		}
		super.onDestroy();
	}

	/** Draws the current Canvas's screen image and turns touches into its pointer events. */
	class ScreenView extends View {
		/**
		 * Reused on every draw to avoid allocating a Rect per frame.
		 */
		private final Rect dst = new Rect();

		ScreenView(Context context) {
			super(context);
			setFocusable(true);
		}

		@Override
		protected void onDraw(Canvas c) {
			// The current displayable is read at draw time, so a Form being current leaves the
			// view blank.
			Displayable d = display == null ? null : display.getCurrent();
			if (d instanceof javax.microedition.lcdui.Canvas) {
				Bitmap b = ((javax.microedition.lcdui.Canvas) d).getScreen().getBitmap();
				// The whole screen bitmap is stretched over the view bounds; a null source rect
				// means the full bitmap.
				dst.set(0, 0, getWidth(), getHeight());
				c.drawBitmap(b, null, dst, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// Touch coordinates are scaled from view size to display size. For example, with a
			// view width of 540 and displayWidth 1080, x=270 becomes 540. Math.max(1, …) avoids
			// division by zero before layout.
			int x = (int) (e.getX() * displayWidth / Math.max(1, getWidth()));
			int y = (int) (e.getY() * displayHeight / Math.max(1, getHeight()));
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				display.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				display.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				display.pointerReleased(x, y);
				break;
			}
			// All touch events are consumed, including other actions such as multi-touch, so none
			// reach views behind.
			return true;
		}
	}
}
