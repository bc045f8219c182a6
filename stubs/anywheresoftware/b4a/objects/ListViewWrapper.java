// Replacement of the app-builder runtime's ListViewWrapper, written for this app from its callers: a list of styled rows.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private static final int SINGLE = 0, TWO_LINES_BITMAP = 1;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private RowAdapter adapter;
	private SingleLineLayout singleLine;
	private TwoLinesLayout twoLines;
	private TwoLinesAndBitmapLayout twoLinesAndBitmap;

	private static class Item {
		final int type;
		final CharSequence text1, text2;
		final Bitmap bitmap;
		final Object value;

		Item(int type, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
			this.type = type;
			this.text1 = text1;
			this.text2 = text2;
			this.bitmap = bitmap;
			this.value = value;
		}
	}

	private static int dip(int d) {
		return Math.round(d * Common.Density);
	}

	/** A template label (not shown): rows copy its text colour and size. */
	private static LabelWrapper template(Context c, float sp, int color) {
		LabelWrapper lw = new LabelWrapper();
		TextView tv = new TextView(c);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		lw.setObject(tv);
		return lw;
	}

	public static class SingleLineLayout {
		public LabelWrapper Label;
		private int itemHeight = dip(50);

		SingleLineLayout(Context c) {
			Label = template(c, 18, Colors.White);
		}
	}

	/** No row of this kind is added here: only its height is set. */
	public static class TwoLinesLayout {
		private int itemHeight = dip(60);

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public static class TwoLinesAndBitmapLayout {
		public LabelWrapper Label, SecondLabel;
		public ImageViewWrapper ImageView = new ImageViewWrapper();
		private int itemHeight = dip(60);

		TwoLinesAndBitmapLayout(Context c) {
			Label = template(c, 18, Colors.White);
			SecondLabel = template(c, 14, Colors.LightGray);
			ImageView.setObject(new android.widget.ImageView(c));
			ImageView.SetLayout(dip(10), dip(10), dip(40), dip(40));
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public void Initialize(final BA ba, String eventName) {
		Context c = ba.context;
		final ListView lv = new ListView(c);
		singleLine = new SingleLineLayout(c);
		twoLines = new TwoLinesLayout();
		twoLinesAndBitmap = new TwoLinesAndBitmapLayout(c);
		items.clear();
		adapter = new RowAdapter();
		lv.setAdapter(adapter);
		if (eventName.length() > 0) {
			final String event = eventName + "_itemclick";
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (lv.isEnabled())
						ba.raiseEvent(lv, event, position, items.get(position).value);
				}
			});
		}
		setObject(lv);
	}

	private void add(Item item) {
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(new Item(SINGLE, text, null, null, text));
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		add(new Item(TWO_LINES_BITMAP, text1, text2, bitmap, text1));
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		add(new Item(TWO_LINES_BITMAP, text1, text2, bitmap, value));
	}

	public int getSize() {
		return items.size();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	/** A row: its labels and image placed absolutely. */
	private static class Row extends BALayout {
		final int type;
		final TextView label, second;
		final ImageView image;

		Row(Context c, int type) {
			super(c);
			this.type = type;
			label = new TextView(c);
			addView(label, new BALayout.LayoutParams(0, 0, 0, 0));
			second = type == SINGLE ? null : new TextView(c);
			if (second != null)
				addView(second, new BALayout.LayoutParams(0, 0, 0, 0));
			image = type == TWO_LINES_BITMAP ? new ImageView(c) : null;
			if (image != null)
				addView(image, new BALayout.LayoutParams(0, 0, 0, 0));
		}
	}

	private static void style(TextView tv, LabelWrapper template, CharSequence text, int left, int top, int height,
			int gravity) {
		TextView t = template.getObject();
		tv.setTextColor(t.getTextColors());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
		// Only the template's colour and size reach the row, and the gravity is fixed here, so a
		// gravity or typeface set on a template label has no effect; in the library, rows follow
		// the template label's settings.
		tv.setGravity(gravity | Gravity.LEFT);
		tv.setText(text);
		tv.setLayoutParams(new BALayout.LayoutParams(left, top, ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	private class RowAdapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two kinds of row only: the two-lines kind cannot be added here, unlike the library,
			// which has AddTwoLines.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).type;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			Row row = convertView instanceof Row && ((Row) convertView).type == it.type ? (Row) convertView
					: new Row(parent.getContext(), it.type);
			int pad = dip(5), h;
			if (it.type == SINGLE) {
				h = singleLine.itemHeight;
				style(row.label, singleLine.Label, it.text1, pad, 0, h, Gravity.CENTER_VERTICAL);
			} else {
				h = twoLinesAndBitmap.itemHeight;
				ImageViewWrapper t = twoLinesAndBitmap.ImageView;
				row.image.setScaleType(t.getObject().getScaleType());
				row.image.setImageBitmap(it.bitmap);
				row.image.setLayoutParams(new BALayout.LayoutParams(t.getLeft(), t.getTop(), t.getWidth(), t.getHeight()));
				int left = t.getLeft() + t.getWidth() + pad, h1 = h * 11 / 20;
				style(row.label, twoLinesAndBitmap.Label, it.text1, left, 0, h1, Gravity.BOTTOM);
				style(row.second, twoLinesAndBitmap.SecondLabel, it.text2, left, h1, h - h1, Gravity.TOP);
			}
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
			return row;
		}
	}
}
