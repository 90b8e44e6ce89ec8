/*
 * A compound search bar has two rows: llSearch1 shows while the search text is empty and llSearch2
 * while it holds text, and a text watcher switches between them after every change. Taps on either
 * row go to one ToSearchListener. The delete icon empties the text, which brings the first row
 * back through the watcher, and then notifies the clear listener. isSeaching reports whether the
 * first row is hidden, that is, whether text is present.
 */
package com.evtenix.ousi.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.CommonUtils;

public class SearchView extends RelativeLayout {

	private LinearLayout llSearch1,llSearch2;
	private TextView tvSearchText2;
	private View mView;
	private TextClearListener mTextClearListener;

	public SearchView(Context context) {
		super(context);
		init(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// With attachToRoot true the layout's views become children of this RelativeLayout, and
		// mView is this view itself.
		mView = LayoutInflater.from(context).inflate(R.layout.view_search_lay, this, true);
		llSearch1 = (LinearLayout) mView.findViewById(R.id.llSearch1);
		llSearch2 = (LinearLayout) mView.findViewById(R.id.llSearch2);
		tvSearchText2 = (TextView) mView.findViewById(R.id.tvSearchText2);
		ImageView ivDeleteHistory = (ImageView) mView.findViewById(R.id.ivDeleteHistory);
		// tw is a field initializer, and field initializers run before the constructor body, so it
		// is already set when init is called.
		tvSearchText2.addTextChangedListener(tw);
		ivDeleteHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSearchText2.setText("");
				if (mTextClearListener != null) {
					mTextClearListener.clearSearchText();
				}
			}
		});
	}

	public void setOnToSearchListener(final ToSearchListener listener) {
		// A null listener leaves any earlier row handlers in place.
		if (listener != null) {
			llSearch1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.toSearch();
				}
			});
			llSearch2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.toSearch();
				}
			});
		}
	}

	public void setOnTextClearListener(TextClearListener listener) {
		mTextClearListener = listener;
	}

	/**
	 * Setting the text fires the watcher, so the visible row follows the new value.
	 */
	public void setSearchText(String text) {
		if (tvSearchText2 != null) {
			tvSearchText2.setText(CommonUtils.IsNullOrNot(text));
		}
	}

	public boolean isSeaching() {
		return llSearch1 != null && llSearch1.getVisibility() != VISIBLE;
	}

	TextWatcher tw = new TextWatcher() {
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		// Example: typing "a" hides llSearch1 and shows llSearch2; clearing it swaps them back.
		public void afterTextChanged(Editable arg0) {
			String searchText = tvSearchText2.getText().toString();
			if (TextUtils.isEmpty(searchText)) {
				llSearch1.setVisibility(View.VISIBLE);
				llSearch2.setVisibility(View.GONE);
			} else {
				llSearch1.setVisibility(View.GONE);
				llSearch2.setVisibility(View.VISIBLE);
			}
		}
	};

	public interface TextClearListener {
		void clearSearchText();
	}

	public interface ToSearchListener {
		void toSearch();
	}
}
