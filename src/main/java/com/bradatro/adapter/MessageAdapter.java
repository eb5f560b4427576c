/*
 * Binds a list of messages to list rows showing title, time and content. Each row's three text
 * views are cached in a holder stored in the view tag, so recycled rows skip the id lookups.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.Message;

import java.util.List;

/*
 * 消息的适配器
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Message> messages;

	class MessageViewHolder {
		TextView titleView;// 显示标题
		TextView timeView;// 显示时间
		TextView contentView;// 显示信息内容
	}

	public MessageAdapter(Context context, List<Message> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the Message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A new row is inflated only when nothing is offered for recycling; otherwise the holder
		// comes back from the tag.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = this.inflater.inflate(R.layout.layout_message_lv_itm,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.message_lv_item_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.message_lv_item_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.message_lv_item_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// All three fields are written on every bind, so a recycled row never keeps text from an
		// earlier message.
		Message message = this.messages.get(position);
		holder.titleView.setText(message.getTitle());
		holder.timeView.setText(message.getText_time());
		holder.contentView.setText(message.getContent());
		return convertView;
	}

}
