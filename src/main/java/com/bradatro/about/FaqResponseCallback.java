/*
 * Turns the FAQ reply into list data. The JSON string is parsed into a result holding a list of
 * Qa, and each entry becomes one group title with a single child text. The resulting
 * GroupChildAdapter is stored on the activity and set on its list.
 */
package com.bradatro.about;

import com.bradatro.adapter.GroupChildAdapter;
import com.bradatro.entity.Qa;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class FaqResponseCallback extends RequestCallBack<String> {

	final FAQActivity activity;
	
	FaqResponseCallback(FAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String responseString = responseInfo.result;
		ResponseResult<List<Qa>> responseResult;
		try {
			//JSON解析
			responseResult = new Gson().fromJson(responseString,
					new FaqTypeToken().getType());
			// A null parse result, such as Gson gives for empty input, or a null or empty list
			// leaves the screen untouched.
			List<Qa> responseList = responseResult == null ? null : responseResult.getResult();
			if (responseList != null && responseList.size() > 0) {
				String[] titles = new String[responseList.size()];
				// Each group has exactly one child. For example, three entries give titles of
				// length 3 and contents of shape [3][1], where contents[i][0] is the answer to
				// titles[i].
				String[][] contents = new String[responseList.size()][1];
				for (int i = 0; i < responseList.size(); i++) {
					titles[i] = responseList.get(i).getTitle();
					contents[i][0] = responseList.get(i).getContent();	//子级只要一个，所以是 contents[i][0]
				}
				activity.adapter = new GroupChildAdapter(activity,titles,contents);
				activity.qaListView.setAdapter(activity.adapter);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
