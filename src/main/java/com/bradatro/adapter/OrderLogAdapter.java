/*
 * Shows an order's tracking log as list rows with an icon, the record text and a time. The last
 * row gets a different icon from the others. Text inside the first pair of round brackets is
 * colored blue, stored as the row's tag, and made clickable through a shared phone click listener.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.OrderLog;

import java.util.List;

/*
 * 订单跟踪的列表适配器
 */
public class OrderLogAdapter extends BaseAdapter {
	private List<OrderLog> logs;
	private LayoutInflater inflater;
	/**
	 * Package-private so the phone click listener can reach the context.
	 */
	Context context;
	/**
	 * One listener for all rows; it reads the bracketed text from the clicked view's tag.
	 */
	private OnClickListener phoneClickListener = new LogPhoneClickListener(this);

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param logs
	 *            列表数据
	 */
	public OrderLogAdapter(Context context, List<OrderLog> logs) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.logs = logs;
	}

	class OrderLogViewHolder {
		ImageView icon;// 记录前面的图标
		TextView recordView;// 记录内容
		TextView timeView;// 记录发生的时间
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderLogViewHolder holder;
		if (convertView == null) {
			holder = new OrderLogViewHolder();
			convertView = inflater.inflate(R.layout.layout_et_lv_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.et_lv_item_img);
			holder.recordView = (TextView) convertView
					.findViewById(R.id.et_lv_item_info);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.et_lv_item_date);
			convertView.setTag(holder);
		} else {
			holder = (OrderLogViewHolder) convertView.getTag();
		}

		// 设置背景图片
		if (position == logs.size() - 1) {
			holder.icon.setBackgroundResource(R.drawable.icon1);
		} else {
			holder.icon.setBackgroundResource(R.drawable.icon2);
		}

		OrderLog log = logs.get(position);
		String record = log.getRecord();
		SpannableStringBuilder style = new SpannableStringBuilder(record);
		ForegroundColorSpan blue = new ForegroundColorSpan(Color.BLUE);
		// Only the first "(" and the first ")" in the record are used.
		int startIndex = record.indexOf("(");// 左括号的位置
		int endIndex = record.indexOf(")");// 右括号的位置
		// At least one character must sit between the brackets. For "call (12345)", start is 5 and
		// end is 11, so characters 6 through 10 turn blue. For "()", the difference is 1, and with
		// no brackets both indexes are -1 and the difference is 0, so both take the plain branch.
		if (endIndex - startIndex > 1) {// 括号之间有内容
			// 括号中的内容
			String phoneNumber = record.substring(startIndex + 1, endIndex);
			// +1表示从括号后面开始高亮，结束不包含右括号
			style.setSpan(blue, startIndex + 1, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.recordView.setTag(phoneNumber);// 存储括号中的内容
			holder.recordView.setText(style);
			holder.recordView.setOnClickListener(this.phoneClickListener);// 因为有文字点击
		} else {
			// 括号之间没有内容
			holder.recordView.setText(record);
			holder.recordView.setOnClickListener(null);// 复用的行不再沿用上一条记录的点击
		}

		// The time is set on every bind, whichever branch ran above.
		holder.timeView.setText(log.getLogtime());// 显示时间

		return convertView;
	}

}
